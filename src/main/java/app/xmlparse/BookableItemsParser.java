/*
 * Builds a GetBookableItemsResponse for the GetBookableItemsResult element, reading the
 * ScheduleItems element as a list of schedule items through ScheduleItemParser. A single instance
 * made at class load is shared via getInstance.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetBookableItemsResponse;

import org.xmlpull.v1.XmlPullParser;

public class BookableItemsParser extends ResponseParser<GetBookableItemsResponse> {

    private static final BookableItemsParser instance = new BookableItemsParser();

    public static BookableItemsParser getInstance() {
        return instance;
    }

    @Override
    protected GetBookableItemsResponse createResponse() {
        return new GetBookableItemsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetBookableItemsResponse response, XmlPullParser parser)
            throws Exception {
        // Any other field name returns false without reading from the parser.
        if (fieldName.equals("ScheduleItems")) {
            response.setScheduleItems(ScheduleItemParser.listParser().parse(parser));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetBookableItemsResult";
    }

}
