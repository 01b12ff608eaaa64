/*
 * Builds a GetActiveSessionTimesResponse for the GetActiveSessionTimesResult element, setting its
 * times from the Times element through the list parser of TimesParser. One instance, created when
 * the class loads, is shared through getInstance.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetActiveSessionTimesResponse;

import org.xmlpull.v1.XmlPullParser;

public class ActiveSessionTimesParser extends ResponseParser<GetActiveSessionTimesResponse> {

    private static final ActiveSessionTimesParser instance = new ActiveSessionTimesParser();

    public static ActiveSessionTimesParser getInstance() {
        return instance;
    }

    @Override
    protected GetActiveSessionTimesResponse createResponse() {
        return new GetActiveSessionTimesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetActiveSessionTimesResponse response, XmlPullParser parser)
            throws Exception {
        // Only Times is consumed and answered with true; any other name returns false and leaves
        // the parser where it is.
        if (fieldName.equals("Times")) {
            response.setTimes(TimesParser.listParser().parse(parser));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetActiveSessionTimesResult";
    }

}
