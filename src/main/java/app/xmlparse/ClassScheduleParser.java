/*
 * Reads a ClassSchedule element by feeding each recognized child into a ClassSchedule.Builder. The
 * result is built only after the end tag is confirmed. Day flags, IDs and availability are
 * converted with the base helpers, dates and times are passed on as raw strings, and nested
 * locations, staff, descriptions, clients and classes go to their own parsers. listParser wraps
 * the single shared instance for containers of ClassSchedule elements.
 */
package app.xmlparse;

import com.weldaza.fma.model.ClassSchedule;

import org.xmlpull.v1.XmlPullParser;

public class ClassScheduleParser extends BaseXmlParser<ClassSchedule> {
    private static final ClassScheduleParser INSTANCE = new ClassScheduleParser();

    public static ListParser<ClassSchedule> listParser()
    {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public ClassSchedule parse(final XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ClassSchedule");
        // Fields accumulate on the builder, and nothing is built if any child throws.
        final ClassSchedule.Builder builder = new ClassSchedule.Builder();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();

            switch (name) {
                case "Messages":
                    builder.setMessages(parseList(parser, "string"));
                    break;
                case "Action":
                    builder.setAction(readText(parser));
                    break;
                case "SemesterID":
                    builder.setSemesterId(parseInteger(readText(parser)));
                    break;
                case "DayMonday":
                    // Each day flag is null when its element is empty or absent, and true only for
                    // the text true in any case.
                    builder.setDayMonday(parseBoolean(readText(parser)));
                    break;
                case "DayTuesday":
                    builder.setDayTuesday(parseBoolean(readText(parser)));
                    break;
                case "DayWednesday":
                    builder.setDayWednesday(parseBoolean(readText(parser)));
                    break;
                case "DayThursday":
                    builder.setDayThursday(parseBoolean(readText(parser)));
                    break;
                case "DayFriday":
                    builder.setDayFriday(parseBoolean(readText(parser)));
                    break;
                case "DaySaturday":
                    builder.setDaySaturday(parseBoolean(readText(parser)));
                    break;
                case "DaySunday":
                    builder.setDaySunday(parseBoolean(readText(parser)));
                    break;
                case "StartDate":
                    // Start and end dates and times are not parsed here; the builder receives the
                    // exact text.
                    builder.setStartDateString(readText(parser));
                    break;
                case "StartTime":
                    builder.setStartTimeString(readText(parser));
                    break;
                case "EndDate":
                    builder.setEndDateString(readText(parser));
                    break;
                case "EndTime":
                    builder.setEndTimeString(readText(parser));
                    break;
                case "IsAvailable":
                    builder.setAvailable(parseBoolean(readText(parser)));
                    break;
                case "ID":
                    builder.setId(parseInteger(readText(parser)));
                    break;
                case "Location":
                    builder.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "Staff":
                    builder.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                case "ClassDescription":
                    builder.setClassDescription(ClassDescriptionParser.getInstance().parse(parser));
                    break;
                case "Clients":
                    builder.setClients(ClientParser.listParser().parse(parser));
                    break;
                case "Classes":
                    // Classes holds Class elements, each read by the class parser, which requires
                    // that name and throws on any other child.
                    builder.setClasses(ClassDataParser.listParser().parse(parser));
                    break;
                default:
                    // Skipping moves past the unknown child's subtree and leaves the parser on its
                    // end tag.
                    skip(parser);
                    break;
            }
        }
        // build runs only after the ClassSchedule end tag is confirmed, so a truncated element
        // throws instead of returning a partial schedule.
        parser.require(XmlPullParser.END_TAG, null, "ClassSchedule");
        return builder.build();
    }
}
