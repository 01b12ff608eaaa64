package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetVisitsResponse;

import api.ApiRequestBase;

import app.xmlparse.ClientScheduleParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

/**
 * Requests the client's schedule.
 */
public class GetClientScheduleRequest extends ApiRequestBase<SoapRequests.ClientScheduleQuery, GetVisitsResponse> {
    /**
     * @param errorListener   the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public GetClientScheduleRequest(Date startDate, Response.ErrorListener errorListener,
                                    Response.Listener<GetVisitsResponse> successListener) {
        // With a single date, that date is both the start and the end of the range.
        this(startDate, startDate, errorListener, successListener);
    }

    @Override
    protected ResponseParser<GetVisitsResponse> getParser() {
        return ClientScheduleParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ClientScheduleQuery contentObject) {
        // Both constructors store the dates in the query object the body builder reads.
        return SoapRequests.buildGetClientScheduleRequest(selection, contentObject);
    }

    /**
     * @param startDate       start date of the schedule.
     * @param endDate         end date of the schedule.
     * @param errorListener   the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public GetClientScheduleRequest(Date startDate, Date endDate,
                                    Response.ErrorListener errorListener,
                                    Response.Listener<GetVisitsResponse> successListener) {
        // Read-only query with retry left at the base class default. Callers are expected to
        // supply the range in start-then-end order; it is passed on unchanged.
        super("/0_5/ClientService.asmx",
                new SoapRequests.ClientScheduleQuery(startDate, endDate),
                errorListener,
                successListener);
    }

    @Override
    protected String getSoapAction() {
        // The response is parsed into visits by ClientScheduleParser.
        return "http://soap-api.example/api/0_5/GetClientSchedule";
    }
}
