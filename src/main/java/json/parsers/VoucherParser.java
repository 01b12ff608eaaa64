/*
 * Maps one voucher JSON object to a PKVVoucher, and through parseVouchers builds lists of them
 * with JsonUtil.parseList. Fields are copied only when present and not JSON null, and expire_date
 * is parsed into a Date.
 */
package json.parsers;

import com.weldaza.fma.model.PKVVoucher;
import com.weldaza.fma.util.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import org.json.JSONObject;

public class VoucherParser implements JsonParser<PKVVoucher> {

    private static VoucherParser INSTANCE = new VoucherParser();

    public static VoucherParser getInstance() {
        return INSTANCE;
    }

    @Override
    public PKVVoucher parse2(JSONObject json) {
        // Unlike the other parsers here, parse2 dereferences json without a null check, so the
        // caller must pass a non-null object.
        PKVVoucher vouchers = new PKVVoucher();

        if (!json.isNull("perk_id")) {
            // perk_id and location_id are read as long, and the other numbers as int.
            vouchers.setPerkID(json.optLong("perk_id"));
        }
        
        if (!json.isNull("voucher_status")) {
            vouchers.setVoucherStatus(json.optString("voucher_status"));
        }
        
        if (!json.isNull("perk_title")) {
            vouchers.setPerkTitle(json.optString("perk_title"));
        }
        
        if (!json.isNull("external_coupon_code")) {
            vouchers.setExternalCouponCode(json.optString("external_coupon_code"));
        }
        
        if (!json.isNull("expire_date")) {
            String expireDate = json.optString("expire_date");
            // The formatter uses the default time zone, so the Date is midnight local time. parse
            // reads from the start and ignores trailing text, so a value with a time after the day
            // still parses. SimpleDateFormat is lenient by default, so a month of 13 rolls into
            // the next year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = null;
            try {
                date = dateFormat.parse(expireDate);
            } catch (ParseException e) {
                Logger.e(e, "Error parsing Date with Pattern '%s'", "yyyy-MM-dd");
            }
            // This runs even when parsing failed, so a bad expire_date is stored as null.
            vouchers.setExpireDate(date);
        }
        
        if (!json.isNull("voucher_code")) {
            vouchers.setVoucherCode(json.optString("voucher_code"));
        }
        
        if (!json.isNull("external_location_id")) {
            vouchers.setExternalLocationID(json.optString("external_location_id"));
        }
        
        if (!json.isNull("location_name")) {
            vouchers.setLocationName(json.optString("location_name"));
        }
        
        if (!json.isNull("fine_print")) {
            vouchers.setFinePrint(json.optString("fine_print"));
        }
        
        if (!json.isNull("points_deducted")) {
            vouchers.setPointsDeducted(json.optInt("points_deducted"));
        }

        if (!json.isNull("location_id")) {
            vouchers.setLocationID(json.optLong("location_id"));
        }
        return vouchers;   
    }
    
    /**
     * A null argument returns null without calling JsonUtil.
     */
    public List<PKVVoucher> parseVouchers(Object o) {
        List<PKVVoucher> vouchers = null;
        if (o != null) {
            return JsonUtil.parseList(o, INSTANCE);
        }
        return vouchers;
    }

}
