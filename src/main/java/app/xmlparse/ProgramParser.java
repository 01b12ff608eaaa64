/*
 * Reads one Program element into a Program. ID is converted with parseInteger, Name and
 * ScheduleType are kept as text, and any other child is skipped. The element name is fixed, and
 * the closing require confirms that the loop ended on the Program end tag.
 */
package app.xmlparse;

import com.weldaza.fma.model.Program;

import org.xmlpull.v1.XmlPullParser;

public class ProgramParser extends BaseXmlParser<Program> {

    private static final ProgramParser instance = new ProgramParser();

    public static ProgramParser getInstance() {
        return instance;
    }

    @Override
    public Program parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Program");
        Program program = new Program();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":           program.setId(parseInteger(readText(parser))); break;
                case "Name":         program.setName(readText(parser));             break;
                case "ScheduleType": program.setScheduleType(readText(parser));     break;
                default:             skip(parser); break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Program");
        return program;
    }

}
