/*
 * Builds one class record from a Class element by looping over its children and dispatching on
 * each tag name. Scalar children go through readText and the base parse helpers. Nested objects
 * and lists are handed to other element parsers, which consume their whole subtree. A single
 * stateless instance is shared, and listParser wraps it for containers of Class elements.
 */
package app.xmlparse;

import com.weldaza.fma.model.ClassData;

import org.xmlpull.v1.XmlPullParser;

public class ClassDataParser extends BaseXmlParser<ClassData> {
    /**
     * Holds no state, so one instance serves every call and every list parser built from it.
     */
    private static final ClassDataParser INSTANCE = new ClassDataParser();

    public static ListParser<ClassData> listParser()
    {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public ClassData parse(final XmlPullParser parser) throws Exception {
        // Must be called with the parser on the Class start tag; any other tag makes require
        // throw.
        parser.require(XmlPullParser.START_TAG, null, "Class");
        ClassData data = new ClassData();
        // Each pass must leave the parser on the current child's end tag, and the loop stops at
        // the Class end tag. A child that appears twice overwrites the earlier value.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();

            switch (name) {
                case "Messages":
                    // Every child of Messages must be a string element.
                    data.setMessages(parseList(parser, "string"));
                    break;
                case "HideCancel":
                    // Empty text gives null, so an unset flag can be told apart from false.
                    data.setHideCancel(parseBoolean(readText(parser)));
                    break;
                case "Action":
                    data.setAction(readText(parser));
                    break;
                case "Resource":
                    data.setResource(ResourceParser.getInstance().parse(parser));
                    break;
                case "StartDateTime":
                    data.setStartDateTime(parseDate(readText(parser)));
                    break;
                case "EndDateTime":
                    data.setEndDateTime(parseDate(readText(parser)));
                    break;
                case "SemesterID":
                    // Non-numeric text throws NumberFormatException out of parse, while empty text
                    // gives null.
                    data.setSemesterId(parseInteger(readText(parser)));
                    break;
                case "ClassScheduleID":
                    data.setClassScheduleId(parseInteger(readText(parser)));
                    break;
                case "IsAvailable":
                    data.setIsAvailable(parseBoolean(readText(parser)));
                    break;
                case "IsWaitlistAvailable":
                    data.setIsWaitlistAvailable(parseBoolean(readText(parser)));
                    break;
                case "IsEnrolled":
                    data.setIsEnrolled(parseBoolean(readText(parser)));
                    break;
                case "Clients":
                    // The list parsers read each child of the container element in turn and return
                    // them in document order.
                    data.setClients(ClientParser.listParser().parse(parser));
                    break;
                case "Visits":
                    data.setVisits(VisitsParser.listParser().parse(parser));
                    break;
                case "Location":
                    data.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "Staff":
                    data.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                case "ClassDescription":
                    data.setClassDescription(ClassDescriptionParser.getInstance().parse(parser));
                    break;
                case "MaxCapacity":
                    data.setMaxCapacity(parseInteger(readText(parser)));
                    break;
                case "TotalBooked":
                    data.setTotalBooked(parseInteger(readText(parser)));
                    break;
                case "TotalBookedWaitlist":
                    data.setTotalBookedWaitlist(parseInteger(readText(parser)));
                    break;
                case "WebBooked":
                    data.setWebBooked(parseInteger(readText(parser)));
                    break;
                case "WebCapacity":
                    data.setWebCapacity(parseInteger(readText(parser)));
                    break;
                case "ID":
                    data.setId(parseInteger(readText(parser)));
                    break;
                case "IsCanceled":
                    data.setIsCanceled(parseBoolean(readText(parser)));
                    break;
                case "Substitute":
                    data.setSubstitute(parseBoolean(readText(parser)));
                    break;
                case "Active":
                    data.setActive(parseBoolean(readText(parser)));
                    break;
                default:
                    // Unknown tags are skipped along with their whole subtree, so unexpected
                    // elements do not stop parsing.
                    skip(parser);
                    break;
            }
        }
        // Confirms the loop ended on this element's own end tag, which leaves the parser there for
        // the caller.
        parser.require(XmlPullParser.END_TAG, null, "Class");
        return data;
    }
}
