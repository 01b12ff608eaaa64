/*
 * Posts a client record and a map of extra user metadata to the client service as one SOAP call.
 * The constructor wraps both in a ClientUpdateRequest handed to the base class. The overrides name
 * the parser, the body builder and the SOAP action that the base class calls on.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.AddOrUpdateClientResponse;
import com.weldaza.fma.model.Client;

import api.ApiRequestBase;

import app.xmlparse.AddOrUpdateClientParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Map;

import soap.request.SoapRequests;

/**
 * Adds (creates) a new client or updates the information of an existing client.
 */
public class AddOrUpdateClientRequest extends ApiRequestBase<SoapRequests.ClientUpdateRequest, AddOrUpdateClientResponse> {
    public AddOrUpdateClientRequest(Client updateClient, Map<String, String> addedUserMeta,
                                    Response.ErrorListener errorListener,
                                    Response.Listener<AddOrUpdateClientResponse> successListener) {
        super("/0_5/ClientService.asmx",
                new SoapRequests.ClientUpdateRequest(updateClient, addedUserMeta),
                errorListener,
                successListener);
        // Never retried, matching the other add and update requests; read-only queries such as
        // GetLocationsRequest opt in to retries instead.
        setRetryable(false);
    }

    @Override
    protected ResponseParser<AddOrUpdateClientResponse> getParser() {
        return AddOrUpdateClientParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ClientUpdateRequest contentObject) {
        // The client and the metadata map reach the XML only through this call, via the wrapper
        // built in the constructor.
        return SoapRequests.buildAddOrUpdateClientsRequest(selection, contentObject);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/AddOrUpdateClients";
    }
}
