/*
 * Reads the user fields nested under the entity key of a reply into a PKVEntity. It takes the
 * outer reply, not the entity object, and returns null when that reply is null or has no non-null
 * entity key.
 */
package json.parsers;

import com.weldaza.fma.model.PKVEntity;

import org.json.JSONObject;

public class EntityParser implements JsonParser<PKVEntity> {

    private static EntityParser INSTANCE = new EntityParser();

    public static EntityParser getInstance() {
        return INSTANCE;
    }

    @Override
    public PKVEntity parse2(JSONObject json) {
        PKVEntity entity = null;
        if (json != null && !json.isNull("entity")) {
            // Fields present here are copied; absent or JSON null ones keep PKVEntity's defaults.
            JSONObject entityObj = json.optJSONObject("entity");

            entity = new PKVEntity();

            if (!entityObj.isNull("status")) {
                entity.setStatus(entityObj.optString("status"));
            }

            if (!entityObj.isNull("first_name")) {
                entity.setFirstName(entityObj.optString("first_name"));
            }

            if (!entityObj.isNull("last_name")) {
                entity.setLastName(entityObj.optString("last_name"));
            }

            if (!entityObj.isNull("user_id")) {
                // The numeric fields use optInt, so a value that can't be read as a number is
                // stored as 0, and a fractional one such as 12.7 is cut to 12.
                entity.setUserId(entityObj.optInt("user_id"));
            }

            if (!entityObj.isNull("last_location")) {
                entity.setLastLocation(entityObj.optInt("last_location"));
            }
            
            if (!entityObj.isNull("balance")) {
                entity.setBalance(entityObj.optInt("balance"));
            }
            
            if (!entityObj.isNull("email")) {
                entity.setEmail(entityObj.optString("email"));
            }
        }
        
        return entity;
    }

}
