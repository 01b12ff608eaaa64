/*
 * Parses a container element into a list by handing each child start tag to a wrapped element
 * parser.
 */
package app.xmlparse;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * An element parser for XML lists
 *
 * @param <T> the type of the list elements
 */
public class ListParser<T> implements ElementParser<List<T>> {
    private final ElementParser<T> elementParser;

    public ListParser(ElementParser<T> elementParser) {
        this.elementParser = elementParser;
    }

    public static <T> List<T> parseList(final XmlPullParser parser, final ElementParser<T> elementParser) throws Exception {
        final List<T> list = new ArrayList<T>();
        // The element parser must leave the parser on the child's end tag. The loop ends at the
        // container's end tag, and child names are not checked here.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            list.add(elementParser.parse(parser));
        }
        return list;
    }

    @Override
    public List<T> parse(XmlPullParser parser) throws Exception {
        return parseList(parser, elementParser);
    }
}
