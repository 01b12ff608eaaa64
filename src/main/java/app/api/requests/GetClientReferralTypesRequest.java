/*
 * Requests the list of referral types from the client service, taking no inputs beyond the
 * listeners. The object from SharedInstance.getInstance() is passed as content. The overrides
 * return the parser, a body builder that reads only the selection, and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetClientReferralTypesResponse;

import api.ApiRequestBase;

import app.xmlparse.ClientReferralTypesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

public class GetClientReferralTypesRequest extends ApiRequestBase<SoapRequests.SharedInstance, GetClientReferralTypesResponse> {
    public GetClientReferralTypesRequest(Response.ErrorListener errorListener,
                                         Response.Listener<GetClientReferralTypesResponse> successListener) {
        // The same getInstance call is used by GetLocationsRequest and
        // GetRequiredClientFieldsRequest; buildRequestBody here ignores the object.
        super("/0_5/ClientService.asmx",
                SoapRequests.SharedInstance.getInstance(),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetClientReferralTypesResponse> getParser() {
        return ClientReferralTypesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection,
                                    SoapRequests.SharedInstance sharedInstance) {
        // Only the selection shapes the XML, so the sharedInstance argument can change without
        // affecting the body.
        return SoapRequests.buildGetClientReferralTypesRequest(selection);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetClientReferralTypes";
    }
}
