/*
 * Builds Perk objects from JSON, either one at a time with parse2 or as a list from a perks object
 * keyed by perk id. Keys that are absent or JSON null are skipped, leaving the Perk defaults.
 */
package json.parsers;

import com.weldaza.fma.model.Perk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PerkParser implements JsonParser<Perk> {

    private static PerkParser INSTANCE = new PerkParser();
    
    public static PerkParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Perk parse2(JSONObject json) {
        Perk perk = null;
        if (json != null) {
            perk = new Perk();
            
            if (!json.isNull("perk_status")) {
                perk.setStatus(json.optString("perk_status"));
            }
            
            if (!json.isNull("perk_id")) {
                perk.setId(json.optInt("perk_id"));
            }
            
            if (!json.isNull("points")) {
                perk.setPoints(json.optInt("points"));
            }
            
            if (!json.isNull("can_connect")) {
                perk.setCanConnect(json.optBoolean("can_connect"));
            }
            
            if (!json.isNull("perk_title")) {
                perk.setTitle(json.optString("perk_title"));
            }
            
            if (!json.isNull("perk_type")) {
                perk.setType(json.optString("perk_type"));
            }
        }
        return perk;
    }
    
    /**
     * Returns null when json is null or lacks a non-null perks key; an empty perks object gives an
     * empty list.
     */
    public List<Perk> parsePerks(JSONObject json) {
        List<Perk> perks = null;
        if (json != null && !json.isNull("perks")) {
            JSONObject perksJson = json.optJSONObject("perks");
            // The map keys serve only for lookup, and each perk's id comes from its own perk_id
            // field. List order is whatever keys() yields.
            Iterator<String> itr = perksJson.keys();
            perks = new ArrayList<Perk>();
            while (itr.hasNext()) {
                String perkId = itr.next();
                // A value that is not an object makes optJSONObject return null, and parse2(null)
                // returns null, so the list can hold null entries.
                perks.add(parse2(perksJson.optJSONObject(perkId)));
            }
        }
        return perks;
    }

}
