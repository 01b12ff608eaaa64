/*
 * Reuses VisitsResponseParser unchanged, answering only to the GetClientScheduleResult element
 * through a single shared instance.
 */
package app.xmlparse;

public class ClientScheduleParser extends VisitsResponseParser {

    private static final ClientScheduleParser instance = new ClientScheduleParser();

    public static ClientScheduleParser getInstance() {
        return instance;
    }

    @Override
    public String getResultName() {
        return "GetClientScheduleResult";
    }

}
