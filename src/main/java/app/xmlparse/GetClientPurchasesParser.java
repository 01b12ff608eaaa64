/*
 * Parses the GetClientPurchasesResult element into a GetPurchasesResponse. ResponseParser locates
 * the element and reads the shared status and paging fields, and this class fills the purchases
 * from the Purchases child with SaleItemParser's list parser.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetPurchasesResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetClientPurchasesParser extends ResponseParser<GetPurchasesResponse> {

    private static final GetClientPurchasesParser instance = new GetClientPurchasesParser();

    public static GetClientPurchasesParser getInstance() {
        return instance;
    }

    @Override
    protected GetPurchasesResponse createResponse() {
        return new GetPurchasesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetPurchasesResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Purchases")) {
            response.setPurchases(SaleItemParser.listParser().parse(parser));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        // Must match the result element's name exactly, or ResponseParser reaches the document end
        // and throws.
        return "GetClientPurchasesResult";
    }

}
