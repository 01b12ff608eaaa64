/*
 * Reads the GetLocationsResult element into a GetLocationsResponse. The Locations child is stored
 * as a list through LocationParser, the same parser VisitsParser uses for a visit's Location.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetLocationsResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetLocationsParser extends ResponseParser<GetLocationsResponse> {

    private static final GetLocationsParser instance = new GetLocationsParser();

    public static GetLocationsParser getInstance() {
        return instance;
    }

    @Override
    protected GetLocationsResponse createResponse() {
        return new GetLocationsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetLocationsResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Locations")) {
            response.setLocations(LocationParser.listParser().parse(parser));
            return true;
        }
        // Other children reach ResponseParser's shared switch for status, error code and paging.
        return false;
    }

    @Override
    public String getResultName() {
        return "GetLocationsResult";
    }

}
