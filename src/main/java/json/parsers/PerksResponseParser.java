/*
 * Builds a PKVGetPerksResponse from a perks reply: the status, the links, and the perk list found
 * under expanded.
 */
package json.parsers;

import com.weldaza.fma.model.PKVGetPerksResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerksResponseParser implements JsonParser<PKVGetPerksResponse> {

    private static PerksResponseParser INSTANCE = new PerksResponseParser();
    
    public static PerksResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    public PKVGetPerksResponse parse2(JSONObject json) {
        PKVGetPerksResponse response = null;
        if (json != null) {
            response = new PKVGetPerksResponse();
            
            if (!json.isNull("status")) {
                response.setStatus(json.optString("status"));
            }
            
            if (!json.isNull("expanded")) {
                JSONObject expandedJson = json.optJSONObject("expanded");
                // expanded itself is handed on, and parsePerks then looks for a perks key inside
                // it, so the path is expanded.perks. A missing or non-object expanded yields a
                // null list.
                response.setPerks(PerkParser.getInstance().parsePerks(expandedJson));
            }
            
            if (!json.isNull("links")) {
                JSONArray jsonArray = json.optJSONArray("links");
                ArrayList<String> list = new ArrayList<String>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements are read as strings, so a non-string element is stored in its
                    // string form.
                    list.add(jsonArray.optString(i));
                }
                response.setLinks(list);
            }
        }
        return response;
    }

}
