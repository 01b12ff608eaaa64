/*
 * Builds a GetClassScheduleResponse for the GetClassSchedulesResult element. The ClassSchedules
 * element is read as a full list, but the response keeps only one schedule. A single shared
 * instance is returned by getInstance.
 */
package app.xmlparse;

import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassScheduleResponse;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ClassSchedulesParser extends ResponseParser<GetClassScheduleResponse> {

    private static final ClassSchedulesParser instance = new ClassSchedulesParser();

    public static ClassSchedulesParser getInstance() {
        return instance;
    }

    @Override
    protected GetClassScheduleResponse createResponse() {
        return new GetClassScheduleResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetClassScheduleResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("ClassSchedules")) {
            List<ClassSchedule> classSchedules = ClassScheduleParser.listParser().parse(parser);
            // Only the first schedule is kept, so a list of three keeps just index 0. A null or
            // empty list leaves the response's schedule null.
            response.setClassSchedule((classSchedules != null && classSchedules.size() > 0)
                    ? classSchedules.get(0)
                    : null);
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetClassSchedulesResult";
    }

}
