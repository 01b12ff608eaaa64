/*
 * Converts a redeem-points reply into a PKVRedeemPointsResponse holding the status, the links, the
 * error codes, the vouchers under expanded and the points balance. Each field is read only when
 * its key is present and not JSON null.
 */
package json.parsers;

import com.weldaza.fma.model.PKVRedeemPointsResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedeemPointsResponseParser implements JsonParser<PKVRedeemPointsResponse> {

    private static RedeemPointsResponseParser INSTANCE = new RedeemPointsResponseParser();

    public static RedeemPointsResponseParser getInstance() {
        return INSTANCE;
    }
    /**
     * 
     * @param json the json object to be parsed into a {@link PKVRedeemPointsResponse}
     * @return the redeem points response, or null if json is null
     */
    @Override
    public PKVRedeemPointsResponse parse2(JSONObject json) {
        PKVRedeemPointsResponse response = null;
        if (json != null) {
            response = new PKVRedeemPointsResponse();

            if (!json.isNull("status")) {
                response.setStatus(json.optString("status"));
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
                response.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(json));
            }
            
            if (!json.isNull("expanded")) {
                // The expanded value goes on as a raw Object to VoucherParser.parseVouchers, which
                // hands it to JsonUtil.parseList. VouchersResponseParser instead walks expanded as
                // an object keyed by voucher id.
                Object obj = json.opt("expanded");
                response.setExpanded(VoucherParser.getInstance().parseVouchers(obj));
            }
            
            if (!json.isNull("balance")) {
                // optInt gives 0 for a balance that can't be read as a number and truncates a
                // fractional one, so 99.9 becomes 99.
                response.setBalance(json.optInt("balance"));
            }
        }
        return response;
    }

}
