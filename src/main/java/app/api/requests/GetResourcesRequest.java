/*
 * A GetResources SOAP call to SiteService. The constructor packs the dates and session type id
 * into a ResourceQuery. When sent, ApiRequestBase builds the envelope from it and the current
 * client selection, adds the SOAPAction below, and parses the reply with the shared
 * GetResourcesParser.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetResourcesResponse;

import api.ApiRequestBase;

import app.xmlparse.GetResourcesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

public class GetResourcesRequest extends ApiRequestBase<SoapRequests.ResourceQuery, GetResourcesResponse> {
    /**
     * The error listener comes before the success listener here, unlike SessionTypesRequest.
     */
    public GetResourcesRequest(Date startDate, Date endDate, Integer sessionTypeId,
                               Response.ErrorListener errorListener,
                               Response.Listener<GetResourcesResponse> successListener) {
        super("/0_5/SiteService.asmx",
                new SoapRequests.ResourceQuery(startDate, endDate, sessionTypeId),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetResourcesResponse> getParser() {
        return GetResourcesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ResourceQuery resourceQuery) {
        return SoapRequests.buildGetResourcesRequest(selection, resourceQuery);
    }

    @Override
    protected String getSoapAction() {
        // Sent as the SOAPAction header.
        return "http://soap-api.example/api/0_5/GetResources";
    }
}
