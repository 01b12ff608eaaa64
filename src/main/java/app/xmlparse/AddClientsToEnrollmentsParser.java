/*
 * Turns the AddClientsToEnrollmentsResult element into an AddClientsToEnrollmentsResponse.
 * ResponseParser finds the element and reads the shared fields, while this class reads the
 * Enrollments child as a list of class schedules through ClassScheduleParser.
 */
package app.xmlparse;

import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;

import org.xmlpull.v1.XmlPullParser;

public class AddClientsToEnrollmentsParser extends ResponseParser<AddClientsToEnrollmentsResponse> {

    /**
     * A single instance, created when the class loads, is returned by every getInstance call.
     */
    private static final AddClientsToEnrollmentsParser instance = new AddClientsToEnrollmentsParser();

    public static AddClientsToEnrollmentsParser getInstance() {
        return instance;
    }

    @Override
    protected AddClientsToEnrollmentsResponse createResponse() {
        return new AddClientsToEnrollmentsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, AddClientsToEnrollmentsResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Enrollments")) {
            response.setEnrollments(ClassScheduleParser.listParser().parse(parser));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "AddClientsToEnrollmentsResult";
    }

}
