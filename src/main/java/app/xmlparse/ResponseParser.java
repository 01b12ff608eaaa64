package app.xmlparse;

import com.weldaza.fma.model.BaseLorreNorResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a SOAP response envelope: finds the result element, reads the result fields every
 * response carries and hands the other fields to the subclass.
 *
 * @param <T> the response type
 */
public abstract class ResponseParser<T extends BaseLorreNorResponse> extends BaseXmlParser<T> {

    protected abstract T createResponse();

    /**
     * Reads one child element of the result element.
     *
     * @return true if the element was consumed, false to let the base parser read or skip it
     */
    protected abstract boolean parseField(String fieldName, T response, XmlPullParser parser) throws Exception;

    /** The name of the result element inside the SOAP body, e.g. GetClientsResult. */
    public abstract String getResultName();

    @Override
    public T parse(final XmlPullParser parser) throws Exception {
        final String resultName = getResultName();
        int eventType = parser.getEventType();
        // Walks past the SOAP envelope and body to the result element's start tag. If the parser
        // already sits on it, no event is consumed.
        while (eventType != XmlPullParser.START_TAG || !resultName.equals(parser.getName())) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                // A response without the result element is an error, not an empty response.
                throw new XmlPullParserException("No " + resultName + " element in the response");
            }
            eventType = parser.next();
        }

        final T response = createResponse();
        // Each child goes to the subclass first, so a subclass can take over a common field such
        // as Status.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();
            if (parseField(name, response, parser)) {
                continue;
            }
            switch (name) {
                case "Status":
                    response.setStatus(readText(parser));
                    break;
                case "ErrorCode":
                    // ErrorCode, ResultCount and the paging fields are read as integers.
                    response.setErrorCode(parseInteger(readText(parser)));
                    break;
                case "Message":
                    response.setMessage(readText(parser));
                    break;
                case "ResultCount":
                    response.setResultCount(parseInteger(readText(parser)));
                    break;
                case "CurrentPageIndex":
                    response.setCurrentPageIndex(parseInteger(readText(parser)));
                    break;
                case "TotalPageCount":
                    response.setTotalPageCount(parseInteger(readText(parser)));
                    break;
                default:
                    // Unknown elements are skipped whole, children included, so the loop stays on
                    // sibling tags.
                    skip(parser);
                    break;
            }
        }
        // Parsing ends on the result element's end tag; anything after it is left unread.
        return response;
    }
}
