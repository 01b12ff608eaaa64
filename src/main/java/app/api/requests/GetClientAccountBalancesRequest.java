/*
 * Asks the client service for account balances, with no per-call inputs. The base class gets an
 * empty PlaceholderRequest. The overrides return the parser, a body built from the client
 * selection alone, and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetClientAccountBalancesResponse;

import api.ApiRequestBase;

import app.xmlparse.ClientAccountBalancesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

public class GetClientAccountBalancesRequest extends ApiRequestBase<SoapRequests.PlaceholderRequest, GetClientAccountBalancesResponse> {

    /**
     * @param errorListener   the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public GetClientAccountBalancesRequest(Response.ErrorListener errorListener, Response.Listener<GetClientAccountBalancesResponse> successListener) {
        // A new PlaceholderRequest is made for each instance, whereas input-free requests such as
        // GetLocationsRequest pass the object from SharedInstance.getInstance().
        super("/0_5/ClientService.asmx",
                new SoapRequests.PlaceholderRequest(),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetClientAccountBalancesResponse> getParser() {
        return ClientAccountBalancesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.PlaceholderRequest placeholderRequest) {
        // The placeholder argument is ignored, so the XML depends only on the selection the base
        // class passes in.
        return SoapRequests.buildGetClientAccountBalancesRequest(selection);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetClientAccountBalances";
    }
}
