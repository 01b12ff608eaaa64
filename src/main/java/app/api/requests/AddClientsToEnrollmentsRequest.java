package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;

import api.ApiRequestBase;

import app.xmlparse.AddClientsToEnrollmentsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

/**
 * Adds clients to an enrollment.
 */
public class AddClientsToEnrollmentsRequest extends ApiRequestBase<SoapRequests.EnrollmentRequest, AddClientsToEnrollmentsResponse> {

    /**
     * Shorthand for the full constructor below, with addedByWeb fixed to false.
     */
    public AddClientsToEnrollmentsRequest(Integer enrollmentId, Date startDate, boolean sendEmail,
        Response.ErrorListener errorListener,
        Response.Listener<AddClientsToEnrollmentsResponse> successListener) {
        this(enrollmentId, startDate, false, sendEmail, errorListener, successListener);
    }

    @Override
    protected ResponseParser<AddClientsToEnrollmentsResponse> getParser() {
        return AddClientsToEnrollmentsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.EnrollmentRequest contentObject) {
        // The body is built from the credentials selection plus the enrollment id, start date and
        // flags held by the content object.
        return SoapRequests.buildAddClientsToEnrollmentsRequest(selection, contentObject);
    }

    /**
     * Creates an {@link AddClientsToEnrollmentsRequest} for the specified enrollment.
     *
     * @param enrollmentId  enrollment ID.
     * @param startDate     start date.
     * @param addedByWeb    added-by-web flag.
     * @param sendEmail     indicates if the API should send an email to the client or not.
     * @param errorListener the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public AddClientsToEnrollmentsRequest(Integer enrollmentId, Date startDate,
                                          Boolean addedByWeb, boolean sendEmail,
                                          Response.ErrorListener errorListener,
                                          Response.Listener<AddClientsToEnrollmentsResponse> successListener) {
        // addedByWeb is a boxed Boolean, so callers of this constructor may pass null; the value
        // goes into the request object unchanged.
        super("/0_5/ClassService.asmx",
                new SoapRequests.EnrollmentRequest(enrollmentId, startDate, addedByWeb, sendEmail),
                errorListener,
                successListener);
        // Not retried, because a repeated send would add the clients to the enrollment again.
        setRetryable(false);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/AddClientsToEnrollments";
    }
}
