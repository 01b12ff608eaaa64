package app.api.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.weldaza.fma.model.GetClientsResponse;

import api.ApiRequestBase;

import app.xmlparse.ClientsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Map;

import logging.Logger;

import soap.request.SoapRequests;

/**
 * Looks up the logged-in client, optionally by name and with card details. All constructors enable
 * retry because the call only reads.
 */
public class GetClientsRequest extends ApiRequestBase<SoapRequests.ClientsRequest, GetClientsResponse> {

    // Whether to send the extra AddUser header
    private boolean addUser = false;

    /**
     * Request for the GetClients call.
     *
     * @param errorListener   the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public GetClientsRequest(Response.ErrorListener errorListener,
                             Response.Listener<GetClientsResponse> successListener,
                             boolean includeCreditCard) {
        super("/0_5/ClientService.asmx",
                new SoapRequests.ClientsRequest(includeCreditCard, null),
                errorListener,
                successListener);

        setRetryable(true);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Starts from the base headers so auth and content headers stay, then optionally adds one
        // extra entry.
        Map<String, String> headers = super.getHeaders();

        if (addUser) {
            // Only the constructor that takes addUser can make this true.
            headers.put("AddUser", "true");
            // Logs the full header map at debug level, including whatever the base class put in
            // it.
            Logger.debug("Updated Request Headers = \n%s", headers);
        }
        return headers;
    }

    @Override
    protected ResponseParser<GetClientsResponse> getParser() {
        return ClientsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ClientsRequest contentObject) {
        return SoapRequests.buildGetClientsRequest(selection, contentObject);
    }

    /**
     * Request for the GetClients call.
     *
     * @param errorListener       the listener to notify when an error occurs.
     * @param successListener     the listener to notify when the call succeeds.
     * @param clientFirstLastName the client name to look up
     */
    public GetClientsRequest(Response.ErrorListener errorListener,
                             Response.Listener<GetClientsResponse> successListener,
                             boolean includeCreditCard,
                             String clientFirstLastName) {
        super("/0_5/ClientService.asmx",
                new SoapRequests.ClientsRequest(includeCreditCard, clientFirstLastName),
                errorListener,
                successListener);

        setRetryable(true);
    }

    /**
     * @param errorListener       the listener to notify when an error occurs.
     * @param successListener     the listener to notify when the call succeeds.
     * @param clientFirstLastName the client name to look up
     * @param addUser             adds an extra header called AddUser
     */
    public GetClientsRequest(Response.ErrorListener errorListener,
                             Response.Listener<GetClientsResponse> successListener,
                             boolean includeCreditCard,
                             boolean addUser,
                             String clientFirstLastName) {
        // Delegates first and then assigns the field; the field initializer has already run by
        // then, so the passed value is what getHeaders sees.
        this(errorListener, successListener, includeCreditCard, clientFirstLastName);

        this.addUser = addUser;
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetClients";
    }
}
