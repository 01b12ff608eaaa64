/*
 * Requests location settings through the data service, with no inputs of its own. The
 * SharedInstance object is passed as content but is ignored. The body comes from the selection
 * alone, and the parser turns the reply into a GetLocationMBOSettingsResponse.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetLocationMBOSettingsResponse;

import api.ApiRequestBase;

import app.xmlparse.GetLocationMboSettingsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

/**
 * Request to get the location settings.
 */
public class GetLocationMboSettingsRequest extends ApiRequestBase<SoapRequests.SharedInstance, GetLocationMBOSettingsResponse> {

    /**
     * @param errorListener the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public GetLocationMboSettingsRequest(Response.ErrorListener errorListener,
                                         Response.Listener<GetLocationMBOSettingsResponse> successListener) {
        // The only request in this package that uses the DataService path; no retry setting is
        // made, so the base class default holds.
        super("/0_5/DataService.asmx",
                SoapRequests.SharedInstance.getInstance(),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetLocationMBOSettingsResponse> getParser() {
        return GetLocationMboSettingsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.SharedInstance sharedInstance) {
        // The builder and SOAP action names differ from this class's name: the body comes from
        // buildGetSQLSettingsRequest and the action is FunctionDataXml, so a search by the class
        // name will not find them.
        return SoapRequests.buildGetSQLSettingsRequest(selection);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/FunctionDataXml";
    }
}
