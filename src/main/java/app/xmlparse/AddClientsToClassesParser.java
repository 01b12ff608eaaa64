/*
 * Turns the AddClientsToClassesResult element of a SOAP reply into an AddClientsToClassesResponse.
 * ResponseParser locates the element, and this class claims only the Classes child, which
 * ClassDataParser parses as a list.
 */
package app.xmlparse;

import com.weldaza.fma.model.AddClientsToClassesResponse;

import org.xmlpull.v1.XmlPullParser;

public class AddClientsToClassesParser extends ResponseParser<AddClientsToClassesResponse> {

    private static final AddClientsToClassesParser instance = new AddClientsToClassesParser();

    public static AddClientsToClassesParser getInstance() {
        return instance;
    }

    @Override
    protected AddClientsToClassesResponse createResponse() {
        return new AddClientsToClassesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, AddClientsToClassesResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Classes")) {
            response.setClasses(ClassDataParser.listParser().parse(parser));
            return true;
        }
        // Any other child goes back to ResponseParser, which keeps the status and paging fields
        // and skips the rest.
        return false;
    }

    @Override
    public String getResultName() {
        return "AddClientsToClassesResult";
    }

}
