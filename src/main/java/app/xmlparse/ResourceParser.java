/*
 * Reads one Resource element into a Resource with its integer ID and its name, skipping every
 * other child. A shared instance is used both directly via getInstance and, wrapped in a new
 * ListParser on each call, for lists of resources.
 */
package app.xmlparse;

import com.weldaza.fma.model.Resource;

import org.xmlpull.v1.XmlPullParser;

public class ResourceParser extends BaseXmlParser<Resource> {

    private static final ResourceParser instance = new ResourceParser();

    public static ListParser<Resource> listParser() {
        return new ListParser<>(instance);
    }

    public static ResourceParser getInstance() {
        return instance;
    }

    @Override
    public Resource parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Resource");
        Resource resource = new Resource();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":   resource.setId(parseInteger(readText(parser))); break;
                case "Name": resource.setName(readText(parser));             break;
                default:     skip(parser); break;
            }
        }
        // Fails if the loop stopped on any end tag other than the Resource end tag.
        parser.require(XmlPullParser.END_TAG, null, "Resource");
        return resource;
    }

}
