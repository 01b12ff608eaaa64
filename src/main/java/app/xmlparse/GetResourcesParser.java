/*
 * Reads the GetResourcesResult element into a GetResourcesResponse, storing the Resources child as
 * a list built by ResourceParser. ResponseParser supplies the element search and the shared status
 * fields.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetResourcesResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetResourcesParser extends ResponseParser<GetResourcesResponse> {

    private static final GetResourcesParser instance = new GetResourcesParser();

    public static GetResourcesParser getInstance() {
        return instance;
    }

    @Override
    protected GetResourcesResponse createResponse() {
        return new GetResourcesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetResourcesResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Resources")) {
            response.setResources(ResourceParser.listParser().parse(parser));
            return true;
        }
        // Returning false lets ResponseParser read Status, ErrorCode and similar fields, or skip
        // unknown ones.
        return false;
    }

    @Override
    public String getResultName() {
        return "GetResourcesResult";
    }

}
