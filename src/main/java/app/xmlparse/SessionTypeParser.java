/*
 * Reads one session type element into a SessionType. ID, ProgramID and DefaultTimeLength are
 * converted with parseInteger, names and description are kept as text, and other children are
 * skipped. ScheduleItemParser uses the shared instance for nested session types. getElementName
 * lets SessionTypeListParser apply the same loop to Row elements.
 */
package app.xmlparse;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypeParser extends BaseXmlParser<SessionType> {

    private static final SessionTypeParser instance = new SessionTypeParser();

    public static ListParser<SessionType> listParser() {
        return new ListParser<>(instance);
    }

    public static SessionTypeParser getInstance() {
        return instance;
    }

    @Override
    public SessionType parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, getElementName());
        SessionType sessionType = new SessionType();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":                 sessionType.setId(parseInteger(readText(parser))); break;
                case "ProgramID":          sessionType.setProgramID(parseInteger(readText(parser))); break;
                case "Name":               sessionType.setName(readText(parser));               break;
                case "ProgramName":        sessionType.setProgramName(readText(parser));        break;
                // Description and VTDescription share one setter, so when both appear the later
                // one in the document wins.
                case "Description":
                case "VTDescription":      sessionType.setDescription(readText(parser));        break;
                case "DefaultTimeLength":  sessionType.setDefaultTimeLength(parseInteger(readText(parser))); break;
                default:                   skip(parser); break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, getElementName());
        return sessionType;
    }

    /**
     * Both require checks call this, so an override changes both the opening and the closing tag
     * expected.
     */
    protected String getElementName() {
        return "SessionType";
    }

}
