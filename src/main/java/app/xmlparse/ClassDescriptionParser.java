/*
 * Reads a ClassDescription element into a model object by dispatching on each child tag. Text
 * fields are stored as they are, ID and LastUpdated are converted, and Program and SessionType are
 * delegated to their own shared parsers. One stateless instance is reused by every caller through
 * getInstance.
 */
package app.xmlparse;

import com.weldaza.fma.model.ClassDescription;

import org.xmlpull.v1.XmlPullParser;

public class ClassDescriptionParser extends BaseXmlParser<ClassDescription> {
    private static final ClassDescriptionParser INSTANCE = new ClassDescriptionParser();
    
    /**
     * Returns the same shared instance on each call.
     */
    public static ClassDescriptionParser getInstance()
    {
        return INSTANCE;
    }

    @Override
    public ClassDescription parse(final XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ClassDescription");
        ClassDescription details = new ClassDescription();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();

            switch (name) {
                case "Name":
                    details.setName(readText(parser));
                    break;
                case "Description":
                    details.setDescription(readText(parser));
                    break;
                case "Notes":
                    details.setNotes(readText(parser));
                    break;
                case "Prereq":
                    details.setPrereq(readText(parser));
                    break;
                case "Program":
                    details.setProgram(ProgramParser.getInstance().parse(parser));
                    break;
                case "SessionType":
                    details.setSessionType(SessionTypeParser.getInstance().parse(parser));
                    break;
                case "ID":
                    details.setId(parseInteger(readText(parser)));
                    break;
                case "LastUpdated":
                    // A date that fails to parse becomes null rather than an error, unlike ID,
                    // where non-numeric text throws.
                    details.setLastUpdated(parseDate(readText(parser)));
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        // Requires the parser to be back on the ClassDescription end tag before returning.
        parser.require(XmlPullParser.END_TAG, null, "ClassDescription");
        return details;
    }
}
