/*
 * Reads the AddOrUpdateClientsResult element into an AddOrUpdateClientResponse. The Clients child
 * is parsed as a list by ClientParser and only its first client is stored; other children fall
 * back to ResponseParser.
 */
package app.xmlparse;

import com.weldaza.fma.model.AddOrUpdateClientResponse;

import org.xmlpull.v1.XmlPullParser;

public class AddOrUpdateClientParser extends ResponseParser<AddOrUpdateClientResponse> {

    private static final AddOrUpdateClientParser instance = new AddOrUpdateClientParser();

    public static AddOrUpdateClientParser getInstance() {
        return instance;
    }

    @Override
    protected AddOrUpdateClientResponse createResponse() {
        return new AddOrUpdateClientResponse();
    }

    @Override
    protected boolean parseField(String fieldName, AddOrUpdateClientResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Clients")) {
            // Kotlin's firstOrNull yields null for an empty Clients list, so an empty reply throws
            // no exception.
            response.setClient(kotlin.collections.CollectionsKt.firstOrNull(ClientParser.listParser().parse(parser)));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "AddOrUpdateClientsResult";
    }

}
