/*
 * Builds one SOAP call against the class service for the given class schedule IDs, carrying
 * waitlist and send-email flags. The constructor packs the inputs into a ClassEnrollmentRequest
 * for the base class. The three overrides are the hooks the base class calls on: the response
 * parser, a body built from the client selection plus that object, and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.AddClientsToClassesResponse;

import api.ApiRequestBase;

import app.xmlparse.AddClientsToClassesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

public class AddClientsToClassesRequest extends ApiRequestBase<SoapRequests.ClassEnrollmentRequest, AddClientsToClassesResponse> {

    public AddClientsToClassesRequest(Integer[] classScheduleIds, boolean waitlist, boolean sendEmail,
                                      Response.ErrorListener errorListener,
                                      Response.Listener<AddClientsToClassesResponse> successListener) {
        super("/0_5/ClassService.asmx",
                new SoapRequests.ClassEnrollmentRequest(classScheduleIds, waitlist, sendEmail),
                errorListener,
                successListener);
        // Marked non-retryable, as the other add and update requests here are, while list queries
        // such as GetClassesRequest mark themselves retryable.
        setRetryable(false);
    }

    @Override
    protected ResponseParser<AddClientsToClassesResponse> getParser() {
        return AddClientsToClassesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ClassEnrollmentRequest ciWrapper) {
        return SoapRequests.buildAddClientsToClassesRequest(selection, ciWrapper);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/AddClientsToClasses";
    }
}
