/*
 * Maps one push-message JSON object to a GCMMessage, and through parseMessages builds a list of
 * them with JsonUtil.parseList and this parser. Fields are copied only when present and not JSON
 * null. The location text sits one level down, and the creation time is parsed from a string.
 */
package json.parsers;

import com.weldaza.fma.model.GCMMessage;
import com.weldaza.fma.util.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import org.json.JSONObject;

public class GcmMessageParser implements JsonParser<GCMMessage> {

    private static final GcmMessageParser INSTANCE = new GcmMessageParser();

    public static GcmMessageParser getInstance() {
        return INSTANCE;
    }

    @Override
    public GCMMessage parse2(JSONObject json) {
        GCMMessage message = null;
        if (json != null) {
            message = new GCMMessage();

            if (!json.isNull("id")) {
                message.setId(json.optInt("id"));
            }

            if (!json.isNull("read")) {
                message.setRead(json.optBoolean("read"));
            }

            if (!json.isNull("text")) {
                message.setText(json.optString("text"));
            }

            if (!json.isNull("location")) {
                // The location text is nested as location.location; if the outer value is not an
                // object, nothing is set.
                JSONObject location = json.optJSONObject("location");
                if (location != null && !location.isNull("location")) {
                    message.setLocation(location.optString("location"));
                }
            }

            if (!json.isNull("date_created")) {
                String dateCreated = json.optString("date_created");
                // A new formatter on each call keeps the shared INSTANCE free of mutable state,
                // since SimpleDateFormat is not thread-safe; Z expects a numeric offset such as
                // +0200.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                Date date = null;
                try {
                    date = dateFormat.parse(dateCreated);
                } catch (ParseException e) {
                    Logger.e(e, "Parser Error");
                }
                // This runs even after a ParseException, so an unparseable date_created is stored
                // as null rather than skipped.
                message.setDateCreated(date);
            }
        }
        return message;   
    }
    
    public List<GCMMessage> parseMessages(Object o) {
        return JsonUtil.parseList(o, INSTANCE);
    }

}
