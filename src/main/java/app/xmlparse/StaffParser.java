/*
 * Reads one Staff element into a Staff object field by field. A single instance is shared through
 * getInstance and also parses nested Staff elements, such as an appointment's.
 */
package app.xmlparse;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

public class StaffParser extends BaseXmlParser<Staff> {

    private static final StaffParser instance = new StaffParser();

    public static StaffParser getInstance() {
        return instance;
    }

    @Override
    public Staff parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Staff");
        Staff staff = new Staff();
        // Loops until nextTag reaches the Staff end tag. Every branch consumes its whole child,
        // and unknown ones are consumed through skip.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":        staff.setId(parseLong(readText(parser)));        break;
                case "Name":      staff.setName(readText(parser));                 break;
                case "FirstName": staff.setFirstName(readText(parser));            break;
                case "LastName":  staff.setLastName(readText(parser));             break;
                case "ImageURL":  staff.setImageUrl(readText(parser));             break;
                case "Bio":       staff.setBio(readText(parser));                  break;
                // Tag names are compared exactly, so this child must be spelled isMale with a
                // lower-case i.
                case "isMale":    staff.setMale(parseBoolean(readText(parser)));   break;
                default:          skip(parser); break;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Staff");
        return staff;
    }

}
