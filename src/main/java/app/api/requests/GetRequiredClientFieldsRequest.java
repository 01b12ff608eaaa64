/*
 * Asks the client service which client fields are required, taking no inputs beyond the listeners.
 * The SharedInstance content object is passed to the base class but unused by buildRequestBody,
 * which builds the XML from the selection alone.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetRequiredClientFieldsResponse;

import api.ApiRequestBase;

import app.xmlparse.GetRequiredClientFieldsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

public class GetRequiredClientFieldsRequest extends ApiRequestBase<SoapRequests.SharedInstance, GetRequiredClientFieldsResponse> {
    public GetRequiredClientFieldsRequest(Response.ErrorListener errorListener,
                                          Response.Listener<GetRequiredClientFieldsResponse> successListener) {
        // No retry setting is made, so the base class default holds.
        super("/0_5/ClientService.asmx",
                SoapRequests.SharedInstance.getInstance(),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetRequiredClientFieldsResponse> getParser() {
        return GetRequiredClientFieldsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection,
                                    SoapRequests.SharedInstance contentObject) {
        // contentObject is ignored; changing it has no effect on the body.
        return SoapRequests.buildGetRequiredClientFieldsRequest(selection);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetRequiredClientFields";
    }
}
