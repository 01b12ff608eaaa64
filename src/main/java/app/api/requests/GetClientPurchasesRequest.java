/*
 * Queries the client service for the purchases of a client ID string between two dates. The inputs
 * become a ClientPurchasesRequest for the base class, and the overrides supply the parser, the
 * body builder and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetPurchasesResponse;

import api.ApiRequestBase;

import app.xmlparse.GetClientPurchasesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

public class GetClientPurchasesRequest extends ApiRequestBase<SoapRequests.ClientPurchasesRequest, GetPurchasesResponse> {

    public GetClientPurchasesRequest(Date startDate,
                                     Date endDate,
                                     String clientIdString,
                                     Response.ErrorListener errorListener,
                                     Response.Listener<GetPurchasesResponse> successListener) {
        // The content object takes the ID first, then the dates, then a fixed true that callers
        // cannot change. The constructor's own order puts the dates first, so keep the two orders
        // apart when editing.
        super("/0_5/ClientService.asmx",
                new SoapRequests.ClientPurchasesRequest(clientIdString, startDate, endDate, true),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetPurchasesResponse> getParser() {
        return GetClientPurchasesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection,
                                    SoapRequests.ClientPurchasesRequest queryObject) {
        // Built from the selection and the query object; no retry setting is made, so the base
        // class default applies.
        return SoapRequests.buildGetClientPurchasesRequest(selection, queryObject);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetClientPurchases";
    }
}
