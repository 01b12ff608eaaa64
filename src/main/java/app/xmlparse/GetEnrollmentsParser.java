/*
 * Parses the GetEnrollmentsResult element into a GetEnrollmentsResponse. Its enrollments come from
 * the Enrollments child, read by ClassScheduleParser just as AddClientsToEnrollmentsParser reads
 * them; the shared status fields are left to ResponseParser.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetEnrollmentsResponse;

import org.xmlpull.v1.XmlPullParser;

public class GetEnrollmentsParser extends ResponseParser<GetEnrollmentsResponse> {

    private static final GetEnrollmentsParser instance = new GetEnrollmentsParser();

    public static GetEnrollmentsParser getInstance() {
        return instance;
    }

    @Override
    protected GetEnrollmentsResponse createResponse() {
        return new GetEnrollmentsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetEnrollmentsResponse response, XmlPullParser parser)
            throws Exception {
        // The name is compared case-sensitively, so a differently spelled element is skipped and
        // no enrollments are stored.
        if (fieldName.equals("Enrollments")) {
            response.setEnrollments(ClassScheduleParser.listParser().parse(parser));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetEnrollmentsResult";
    }

}
