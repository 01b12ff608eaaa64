/*
 * Queries the appointment service for the session times of one session type within a date range.
 * The three inputs become a SessionTimeQuery passed to the base class, and the overrides give the
 * parser, the body builder and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetActiveSessionTimesResponse;

import api.ApiRequestBase;

import app.xmlparse.ActiveSessionTimesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

public class GetActiveSessionTimesRequest extends ApiRequestBase<SoapRequests.SessionTimeQuery, GetActiveSessionTimesResponse> {
    public GetActiveSessionTimesRequest(Integer sessionTypeId, Date startDate, Date endDate,
                                        Response.ErrorListener errorListener,
                                        Response.Listener<GetActiveSessionTimesResponse> successListener) {
        // Unlike the add and update requests, this constructor leaves the retry setting untouched,
        // so the base class default applies.
        super("/0_5/AppointmentService.asmx",
                new SoapRequests.SessionTimeQuery(sessionTypeId, startDate, endDate),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetActiveSessionTimesResponse> getParser() {
        return ActiveSessionTimesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.SessionTimeQuery timeQuery) {
        // The body is built from the selection and the query together; the dates travel inside
        // timeQuery as given, with no check that start precedes end.
        return SoapRequests.buildGetActiveSessionTimesRequest(selection, timeQuery);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetActiveSessionTimes";
    }
}
