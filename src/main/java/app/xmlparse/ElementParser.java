package app.xmlparse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses one XML element, starting on its start tag and ending on its end tag.
 *
 * @param <T> the type the element is parsed into
 */
public interface ElementParser<T> {
    /**
     * Stopping anywhere but the end tag puts the caller's nextTag loop out of step.
     */
    T parse(XmlPullParser parser) throws Exception;
}
