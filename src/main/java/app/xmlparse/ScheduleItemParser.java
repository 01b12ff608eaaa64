/*
 * Reads one ScheduleItem element by collecting fields on a ScheduleItem.Builder and building the
 * item once the element's children run out. Session type, location and staff are nested elements
 * handed to SessionTypeParser, LocationParser and StaffParser. The three date-time values are
 * passed to the builder as raw text and are not parsed here. BookableItemsParser reads lists of
 * these through listParser.
 */
package app.xmlparse;

import com.weldaza.fma.model.ScheduleItem;

import org.xmlpull.v1.XmlPullParser;

public class ScheduleItemParser extends BaseXmlParser<ScheduleItem> {

    private static final ScheduleItemParser instance = new ScheduleItemParser();

    public static ListParser<ScheduleItem> listParser() {
        return new ListParser<>(instance);
    }

    @Override
    public ScheduleItem parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ScheduleItem");
        ScheduleItem.Builder builder = new ScheduleItem.Builder();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":               builder.setId(parseInteger(readText(parser))); break;
                case "SessionType":      builder.setSessionType(SessionTypeParser.getInstance().parse(parser)); break;
                case "Location":         builder.setLocation(LocationParser.getInstance().parse(parser)); break;
                case "Staff":            builder.setStaff(StaffParser.getInstance().parse(parser)); break;
                case "StartDateTime":    builder.setStartDateTimeString(readText(parser)); break;
                case "EndDateTime":      builder.setEndDateTimeString(readText(parser)); break;
                case "BookableEndDateTime": builder.setBookableEndDateTimeString(readText(parser)); break;
                default:                 skip(parser); break;
            }
        }
        // The loop exits when nextTag returns the closing tag, so build runs only after every
        // child has been read.
        return builder.build();
    }

}
