/*
 * Builds a GetClientReferralTypesResponse for the GetClientReferralTypesResult element. It stores
 * the ReferralTypes element as a list of strings, read with parseList using the item name string.
 * getInstance returns one shared instance.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetClientReferralTypesResponse;

import org.xmlpull.v1.XmlPullParser;

public class ClientReferralTypesParser extends ResponseParser<GetClientReferralTypesResponse> {

    private static final ClientReferralTypesParser instance = new ClientReferralTypesParser();

    public static ClientReferralTypesParser getInstance() {
        return instance;
    }

    @Override
    protected GetClientReferralTypesResponse createResponse() {
        return new GetClientReferralTypesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetClientReferralTypesResponse response, XmlPullParser parser)
            throws Exception {
        // Other names return false without consuming anything.
        if (fieldName.equals("ReferralTypes")) {
            response.setClientReferralTypes(parseList(parser, "string"));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetClientReferralTypesResult";
    }

}
