/*
 * Shared helpers for parsers that each walk one XML element and fill a model object. Subclasses
 * use readText, parseList and skip to consume child elements. Each leaves the parser on that
 * child's end tag, so the caller's nextTag loop moves on to the next sibling. The parse helpers
 * then turn the text into nullable values.
 */
package app.xmlparse;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseXmlParser<T> implements ElementParser<T> {
    /**
     * Reads every child of the current container, and each child must be named itemName or require
     * throws. An empty container gives an empty list, and the loop ends once nextTag reaches the
     * container's end tag.
     */
    public static ArrayList<String> parseList(final XmlPullParser parser, final String itemName) throws Exception
    {
        final ArrayList<String> list = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            parser.require(XmlPullParser.START_TAG, null, itemName);
            list.add(readText(parser));
        }
        return list;
    }

    protected static String readText(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final String value = parser.nextText();
        // Keeps the parser on the element's end tag even if nextText stopped elsewhere, because
        // the callers' loops depend on that position.
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return value;
    }

    protected static void skip(final XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, null);
        // Counts nesting: for <a><b/></a> depth goes 1, 2, 1, 0 and stops on a's end tag. Text
        // events leave depth unchanged.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    protected boolean isEmpty(final String value)
    {
        return value == null || value.length() == 0;
    }

    /**
     * A new instance is made on each call because SimpleDateFormat is not thread-safe. The pattern
     * has no zone, so text is read in the default time zone.
     */
    protected DateFormat createDateFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /**
     * Any non-empty text other than true, in any case, gives false, so 1 becomes false.
     */
    protected Boolean parseBoolean(final String value)
    {
        return isEmpty(value) ? null : Boolean.valueOf(value);
    }

    protected Integer parseInteger(final String value)
    {
        return isEmpty(value) ? null : Integer.valueOf(value);
    }

    protected Long parseLong(final String value)
    {
        return isEmpty(value) ? null : Long.valueOf(value);
    }


    protected Double parseDouble(final String value)
    {
        return isEmpty(value) ? null : Double.valueOf(value);
    }

    protected int parseInt(final String value, int defaultValue)
    {
        return isEmpty(value) ? defaultValue : Integer.parseInt(value);
    }

    protected Date parseDate(final String value) {
        if (!isEmpty(value)) {
            try {
                return createDateFormat().parse(value);
            } catch (ParseException e) {
                // Don't set the field.
            }
        }
        return null;
    }
}
