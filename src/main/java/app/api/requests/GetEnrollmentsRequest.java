/*
 * Queries the class service for enrollments from a start date for a set of programs. The date and
 * program IDs become an EnrollmentQuery for the base class, and the overrides return the parser,
 * the body builder and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetEnrollmentsResponse;

import api.ApiRequestBase;

import app.xmlparse.GetEnrollmentsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

/**
 * Request to get enrollments for the given programs.
 */
public class GetEnrollmentsRequest extends ApiRequestBase<SoapRequests.EnrollmentQuery, GetEnrollmentsResponse> {

    /**
     * programIds arrives as one String and is passed through unchanged, so any joining of several
     * IDs must be done by the caller.
     */
    public GetEnrollmentsRequest(Date startDate, String programIds,
                                 Response.ErrorListener errorListener,
                                 Response.Listener<GetEnrollmentsResponse> successListener) {
        super("/0_5/ClassService.asmx",
                new SoapRequests.EnrollmentQuery(startDate, programIds),
                errorListener,
                successListener);
        // Retryable, like the other read queries that set it.
        setRetryable(true);
    }

    @Override
    protected ResponseParser<GetEnrollmentsResponse> getParser() {
        return GetEnrollmentsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.EnrollmentQuery contentObject) {
        return SoapRequests.buildGetEnrollmentsRequest(selection, contentObject);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetEnrollments";
    }
}
