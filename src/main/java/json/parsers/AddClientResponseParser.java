/*
 * Builds a PKVAddClientResponse from a JSON reply by copying the status, the links strings and any
 * error codes, with error parsing handed to ErrorCodeParser. Every key is checked with isNull
 * first, so an absent key and an explicit JSON null both leave that field at the model's default.
 */
package json.parsers;

import com.weldaza.fma.model.PKVAddClientResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddClientResponseParser implements JsonParser<PKVAddClientResponse> {

    /**
     * One shared, stateless instance; parse2 keeps nothing between calls.
     */
    private static AddClientResponseParser INSTANCE = new AddClientResponseParser();
    
    public static AddClientResponseParser getInstance() {
        return INSTANCE;
    }
    
    /**
     * @param json the json object to be parsed into a {@link PKVAddClientResponse}
     * @return the parsed response, or null if json is null
     */
    @Override
    public PKVAddClientResponse parse2(JSONObject json) {
        PKVAddClientResponse response = null;
        if (json != null) {
            response = new PKVAddClientResponse();
            
            if (!json.isNull("status")) {
                response.setStatus(json.optString("status"));
            }
            
            if (!json.isNull("links")) {
                JSONArray jsonArray = json.optJSONArray("links");
                ArrayList<String> list = new ArrayList<String>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read with optString, so a number such as 5 is stored as "5".
                    list.add(jsonArray.optString(i));
                }
                response.setLinks(list);
            }
            
            if (!json.isNull("error_codes")) {
                response.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(json));
            }
        }
        return response;
    }

}
