/*
 * Parses a FunctionDataXmlResult reply into a GetLocationMBOSettingsResponse. Only the first entry
 * of the Results list read by LocationMboSettingsParser is kept, and an empty list stores null.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetLocationMBOSettingsResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetLocationMboSettingsParser extends ResponseParser<GetLocationMBOSettingsResponse> {

    private static final GetLocationMboSettingsParser instance = new GetLocationMboSettingsParser();

    public static GetLocationMboSettingsParser getInstance() {
        return instance;
    }

    @Override
    protected GetLocationMBOSettingsResponse createResponse() {
        return new GetLocationMBOSettingsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetLocationMBOSettingsResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Results")) {
            response.setLocationSettings(kotlin.collections.CollectionsKt.firstOrNull(LocationMboSettingsParser.listParser().parse(parser)));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        // GetSessionTypesParser uses the same result name, so which of the two applies is decided
        // by the parser the caller runs, not by the element.
        return "FunctionDataXmlResult";
    }

}
