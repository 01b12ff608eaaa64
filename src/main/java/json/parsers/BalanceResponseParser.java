/*
 * Turns a balance reply into a GetBalanceResponse holding the status, the user entity, the links
 * and the error codes, each taken only when its key is present and not JSON null. EntityParser
 * builds the entity and ErrorCodeParser builds the error codes.
 */
package json.parsers;

import com.weldaza.fma.model.GetBalanceResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceResponseParser implements JsonParser<GetBalanceResponse> {

    private static BalanceResponseParser INSTANCE = new BalanceResponseParser();

    public static BalanceResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    public GetBalanceResponse parse2(JSONObject json) {
        GetBalanceResponse response = null;
        if (json != null) {
            response = new GetBalanceResponse();

            if (!json.isNull("status")) {
                response.setStatus(json.optString("status"));
            }
            if (!json.isNull("entity")) {
                // The whole reply is passed, not the nested object, because EntityParser.parse2
                // looks up the entity key itself.
                response.setEntity(EntityParser.getInstance().parse2(json));
            }
            if (!json.isNull("links")) {
                JSONArray jsonArray = json.optJSONArray("links");
                ArrayList<String> list = new ArrayList<String>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
                response.setLinks(list);
            }
            if (!json.isNull("error_codes")) {
                // The whole reply goes in here as well, since parseErrorCodes reads error_codes on
                // its own.
                response.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(json));
            }
        }
        return response;
    }
}
