/*
 * Reads the GetRequiredClientFieldsResult element into a GetRequiredClientFieldsResponse. Its
 * required fields come from the RequiredClientFields child as plain text items, not nested
 * objects.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetRequiredClientFieldsResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetRequiredClientFieldsParser extends ResponseParser<GetRequiredClientFieldsResponse> {

    private static final GetRequiredClientFieldsParser instance = new GetRequiredClientFieldsParser();

    public static GetRequiredClientFieldsParser getInstance() {
        return instance;
    }

    @Override
    protected GetRequiredClientFieldsResponse createResponse() {
        return new GetRequiredClientFieldsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetRequiredClientFieldsResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("RequiredClientFields")) {
            // The inherited parseList is given string as the item element name, the same call
            // AddOrUpdateAppointmentsParser makes for Messages.
            response.setRequiredClientFields(parseList(parser, "string"));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetRequiredClientFieldsResult";
    }

}
