/*
 * Reads a FunctionDataXmlResult reply into a GetSessionTypesResponse, storing the Results child as
 * a list from SessionTypeListParser.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetSessionTypesResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetSessionTypesParser extends ResponseParser<GetSessionTypesResponse> {

    private static final GetSessionTypesParser instance = new GetSessionTypesParser();

    public static GetSessionTypesParser getInstance() {
        return instance;
    }

    @Override
    protected GetSessionTypesResponse createResponse() {
        return new GetSessionTypesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetSessionTypesResponse response, XmlPullParser parser)
            throws Exception {
        // The whole Results list is kept. GetLocationMboSettingsParser reads the same element name
        // but stores only its first entry.
        if (fieldName.equals("Results")) {
            response.setSessionTypes(SessionTypeListParser.listParser().parse(parser));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "FunctionDataXmlResult";
    }

}
