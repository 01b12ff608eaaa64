/*
 * Asks the appointment service which items can be booked for a session type, a list of staff and a
 * date range. The four inputs become a BookableItemsQuery for the base class, whose hooks here
 * return the matching parser, the body builder and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetBookableItemsResponse;
import com.weldaza.fma.model.Staff;

import api.ApiRequestBase;

import app.xmlparse.BookableItemsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;
import java.util.List;

import soap.request.SoapRequests;

public class GetBookableItemsRequest extends ApiRequestBase<SoapRequests.BookableItemsQuery, GetBookableItemsResponse> {

    public GetBookableItemsRequest(Integer sessionTypeId, List<Staff> staffList,
                                   Date startDate, Date endDate,
                                   Response.ErrorListener errorListener,
                                   Response.Listener<GetBookableItemsResponse> successListener) {
        super("/0_5/AppointmentService.asmx",
                new SoapRequests.BookableItemsQuery(sessionTypeId, staffList, startDate, endDate),
                errorListener,
                successListener);
        // Explicitly retryable, as are other list queries such as GetClassesRequest and
        // GetLocationsRequest, whereas requests that add or update data turn retries off.
        setRetryable(true);
    }

    @Override
    protected ResponseParser<GetBookableItemsResponse> getParser() {
        return BookableItemsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection,
                            SoapRequests.BookableItemsQuery bookableItemsQuery) {
        // The staff list reaches the XML only through the query object built in the constructor,
        // combined here with the selection.
        return SoapRequests.buildGetBookableItemsRequest(selection, bookableItemsQuery);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetBookableItems";
    }
}
