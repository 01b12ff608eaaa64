/*
 * Converts a vouchers reply into a PKVGetVouchersResponse holding the status, the links, the error
 * codes and the vouchers collected from the expanded object. VoucherParser builds each voucher.
 * Each key is read only when present and not JSON null.
 */
package json.parsers;

import com.weldaza.fma.model.PKVGetVouchersResponse;
import com.weldaza.fma.model.PKVVoucher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VouchersResponseParser implements JsonParser<PKVGetVouchersResponse> {

    private static VouchersResponseParser INSTANCE = new VouchersResponseParser();

    public static VouchersResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    public PKVGetVouchersResponse parse2(JSONObject json) {
        PKVGetVouchersResponse response = null;
        if (json != null) {
            response = new PKVGetVouchersResponse();

            if (!json.isNull("status")) {
                response.setStatus(json.optString("status"));
            }
            
            if (!json.isNull("links")) {
                JSONArray jsonArray = json.optJSONArray("links");
                ArrayList<String> list = new ArrayList<String>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements are read as strings, so a non-string element is kept in its string
                    // form.
                    list.add(jsonArray.optString(i));
                }
                response.setLinks(list);
            }
            
            if (!json.isNull("error_codes")) {
                response.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(json));
            }
            
            if (!json.isNull("expanded")) {
                // The list is created before the type check, so an expanded value that is not an
                // object still sets an empty list. A missing or JSON null expanded leaves the
                // field unset.
                List<PKVVoucher> vouchers = new ArrayList<PKVVoucher>();
                JSONObject vouchersJson = json.optJSONObject("expanded");
                
                if (vouchersJson != null) {
                    // expanded maps voucher ids to voucher objects. The ids serve only for lookup,
                    // and the order follows keys().
                    Iterator<String> itr = vouchersJson.keys();
                    while (itr.hasNext()) {
                        String voucherId = itr.next();
                        JSONObject voucherJson = vouchersJson.optJSONObject(voucherId);
                        vouchers.add(VoucherParser.getInstance().parse2(voucherJson));
                    }
                }
                
                response.setExpanded(vouchers);
            }
        }
        return response;
    }

}
