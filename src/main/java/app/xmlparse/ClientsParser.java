/*
 * Builds a GetClientsResponse for the GetClientsResult element. It parses the Clients list with
 * ClientParser and keeps only one client on the response. getInstance returns the shared instance.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetClientsResponse;

import org.xmlpull.v1.XmlPullParser;

public class ClientsParser extends ResponseParser<GetClientsResponse> {

    private static final ClientsParser instance = new ClientsParser();

    public static ClientsParser getInstance() {
        return instance;
    }

    @Override
    protected GetClientsResponse createResponse() {
        return new GetClientsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetClientsResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Clients")) {
            // firstOrNull keeps the first client and gives null for an empty list.
            response.setClient(kotlin.collections.CollectionsKt.firstOrNull(ClientParser.listParser().parse(parser)));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetClientsResult";
    }

}
