/*
 * Reads the paging counters and the message list of a messages reply into a
 * GetAndroidMessagesResponse. The four counters go through optInt, so a quoted "3" becomes 3 and a
 * value that cannot convert becomes 0. Absent or JSON null keys are skipped and keep the model's
 * defaults.
 */
package json.parsers;

import com.weldaza.fma.model.GetAndroidMessagesResponse;

import org.json.JSONObject;

public class AndroidMessagesResponseParser implements JsonParser<GetAndroidMessagesResponse> {

    private static AndroidMessagesResponseParser INSTANCE = new AndroidMessagesResponseParser();

    public static AndroidMessagesResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    public GetAndroidMessagesResponse parse2(JSONObject json) {
        GetAndroidMessagesResponse response = null;
        if (json != null) {
            response = new GetAndroidMessagesResponse();

            if (!json.isNull("total")) {
                response.setTotal(json.optInt("total"));
            }
            if (!json.isNull("page_count")) {
                response.setPageCount(json.optInt("page_count"));
            }

            if (!json.isNull("offset")) {
                response.setOffset(json.optInt("offset"));
            }
            if (!json.isNull("page")) {
                response.setPage(json.optInt("page"));
            }

            if (!json.isNull("messages")) {
                // The raw value is passed on without checking its JSON type;
                // GcmMessageParser.parseMessages hands it to JsonUtil.parseList together with its
                // own parser.
                Object obj = json.opt("messages");
                response.setMessages(GcmMessageParser.getInstance().parseMessages(obj));
            }
        }
        return response;
    }

}
