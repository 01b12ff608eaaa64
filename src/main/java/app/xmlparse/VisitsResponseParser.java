/*
 * Handles the visits part of a response by reading the Visits list and removing duplicate entries
 * before storing it.
 */
package app.xmlparse;

import com.weldaza.fma.model.GetVisitsResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class VisitsResponseParser extends ResponseParser<GetVisitsResponse> {
    private static final VisitsResponseParser sharedInstance = new VisitsResponseParser();

    @Override
    protected GetVisitsResponse createResponse() {
        return new GetVisitsResponse();
    }

    @Override
    protected boolean parseField(String name, GetVisitsResponse response, XmlPullParser parser) throws Exception {
        // Only Visits is handled; for any other name the method returns false without moving the
        // parser.
        boolean handled = false;

        if (name.equals("Visits")) {
            final List visits = VisitsParser.listParser().parse(parser);

            // Remove duplicates
            final Set visitSet = new HashSet<>(visits);
            // Duplicates are judged by the visit type's equals and hashCode. Refilling the list
            // from the HashSet leaves it in no guaranteed order.
            visits.clear();
            visits.addAll(visitSet);

            response.setVisits(visits);
            handled = true;
        }
        return handled;
    }

    @Override
    public String getResultName() {
        return "GetClientVisitsResult";
    }
}
