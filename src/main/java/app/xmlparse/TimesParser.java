/*
 * Offered only as a ListParser, built anew on each listParser call around the one shared instance.
 */
package app.xmlparse;

import com.weldaza.fma.model.Time;

import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses one entry of a Times list: a dateTime element holding a session start time.
 */
public class TimesParser extends BaseXmlParser<Time> {

    private static final TimesParser instance = new TimesParser();

    public static ListParser<Time> listParser() {
        return new ListParser<>(instance);
    }

    @Override
    public Time parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "dateTime");
        String text = readText(parser);
        Date dateTime = parseDate(text);
        // An unparsable date aborts the parse with an exception instead of yielding a Time without
        // a date. The message carries the raw text.
        if (dateTime == null) {
            throw new XmlPullParserException("Invalid dateTime: " + text);
        }
        Time time = new Time();
        time.setDateTime(dateTime);
        return time;
    }

}
