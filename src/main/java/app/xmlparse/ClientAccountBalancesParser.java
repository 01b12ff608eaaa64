/*
 * Builds a GetClientAccountBalancesResponse for the GetClientAccountBalancesResult element. It
 * reads the Clients element with ClientParser's list parser and keeps a single client. One shared
 * instance is returned by getInstance.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetClientAccountBalancesResponse;

import org.xmlpull.v1.XmlPullParser;

public class ClientAccountBalancesParser extends ResponseParser<GetClientAccountBalancesResponse> {

    private static final ClientAccountBalancesParser instance = new ClientAccountBalancesParser();

    public static ClientAccountBalancesParser getInstance() {
        return instance;
    }

    @Override
    protected GetClientAccountBalancesResponse createResponse() {
        return new GetClientAccountBalancesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetClientAccountBalancesResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Clients")) {
            // Kotlin's firstOrNull keeps the first parsed client and yields null when the list is
            // empty.
            response.setClient(kotlin.collections.CollectionsKt.firstOrNull(ClientParser.listParser().parse(parser)));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetClientAccountBalancesResult";
    }

}
