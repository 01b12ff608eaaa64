/*
 * Reads promotion data into Promo objects. parse2 handles one reply holding a promo object, and
 * parsePromos converts a promos value through JsonUtil.parseList with this parser.
 */
package json.parsers;

import com.weldaza.fma.model.Promo;
import com.weldaza.fma.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class PromoParser implements JsonParser<Promo> {

    private static PromoParser INSTANCE = new PromoParser();

    public static PromoParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Promo parse2(JSONObject json) {
        Promo promo = null;
        // parse2 looks for a nested promo key in whatever object it receives, and returns null
        // when that key is absent, JSON null, or not an object.
        if (json != null && !json.isNull("promo")) {
            JSONObject promoObj = json.optJSONObject("promo");

            if (promoObj != null) {
                promo = new Promo();

                if (!promoObj.isNull("title")) {
                    promo.setTitle(promoObj.optString("title"));
                }

                if (!promoObj.isNull("full_url")) {
                    promo.setUrl(promoObj.optString("full_url"));
                }

                if (!promoObj.isNull("url_link")) {
                    promo.setLink(promoObj.optString("url_link"));
                }
                
                if (!promoObj.isNull("flurry_key")) {
                    promo.setFlurryIdentifier(promoObj.optString("flurry_key"));
                }
            }
        }
        return promo;
    }

    public List<Promo> parsePromos(JSONObject json) {
        // Returns null when json is null or has no non-null promos key.
        if (json != null && !json.isNull("promos")) {
            Object promoArray = json.opt("promos");
            return JsonUtil.parseList(promoArray, INSTANCE);
        }
        return null;
    }

}
