/*
 * Reads one Visit element into a Visit. It is reached through listParser, which wraps the single
 * shared instance in a new ListParser on each call.
 */
package app.xmlparse;

import com.weldaza.fma.model.Visit;

import org.xmlpull.v1.XmlPullParser;

public class VisitsParser extends BaseXmlParser<Visit> {

    private static final VisitsParser instance = new VisitsParser();

    public static ListParser<Visit> listParser() {
        return new ListParser<>(instance);
    }

    @Override
    public Visit parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Visit");
        Visit visit = new Visit();
        // The loop runs until nextTag reaches the Visit end tag, which the require below checks.
        // Unknown children are skipped whole.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":            visit.setId(parseLong(readText(parser)));                break;
                case "AppointmentID": visit.setAppointmentID(parseInteger(readText(parser)));  break;
                case "Name":          visit.setName(readText(parser));                         break;
                case "SignedIn":      visit.setSignedIn(parseBoolean(readText(parser)));       break;
                // Location is a nested element handed to LocationParser, which must stop on the
                // Location end tag for this loop to continue.
                case "Location":      visit.setLocation(LocationParser.getInstance().parse(parser)); break;
                default:              skip(parser); break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Visit");
        return visit;
    }

}
