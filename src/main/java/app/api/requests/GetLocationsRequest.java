/*
 * Fetches the site's locations from the site service, with no per-call input. SharedInstance is
 * passed as content, and buildRequestBody ignores it and builds from the selection. The remaining
 * overrides return the parser and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetLocationsResponse;

import api.ApiRequestBase;

import app.xmlparse.GetLocationsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

/**
 * Request to get the site's locations.
 */
public class GetLocationsRequest extends ApiRequestBase<SoapRequests.SharedInstance, GetLocationsResponse> {
    public GetLocationsRequest(Response.ErrorListener errorListener,
                               Response.Listener<GetLocationsResponse> successListener) {
        super("/0_5/SiteService.asmx",
                SoapRequests.SharedInstance.getInstance(),
                errorListener,
                successListener);
        // Retryable, unlike the add and update requests, which switch retries off.
        setRetryable(true);
    }

    @Override
    protected ResponseParser<GetLocationsResponse> getParser() {
        return GetLocationsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.SharedInstance sharedInstance) {
        // Only the selection affects the XML, so two instances give the same body for the same
        // selection.
        return SoapRequests.buildGetLocationsRequest(selection);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetLocations";
    }
}
