/*
 * A filtered session-type SOAP call to DataService. The id string is wrapped in a
 * SessionTypeFilter, and the envelope is built from it and the client selection at send time. The
 * reply is parsed with the shared GetSessionTypesParser.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetSessionTypesResponse;

import api.ApiRequestBase;

import app.xmlparse.GetSessionTypesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import soap.request.SoapRequests;

/**
 * Request to get the session types of the given type groups (comma-separated ids).
 */
public class SessionTypesRequest extends ApiRequestBase<SoapRequests.SessionTypeFilter, GetSessionTypesResponse> {

    /**
     * Takes the success listener first; it is reordered here for the superclass.
     */
    public SessionTypesRequest(String typeGroupIds,
                               Response.Listener<GetSessionTypesResponse> successListener,
                               Response.ErrorListener errorListener) {
        super("/0_5/DataService.asmx",
                new SoapRequests.SessionTypeFilter(typeGroupIds),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetSessionTypesResponse> getParser() {
        return GetSessionTypesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.SessionTypeFilter sessionTypeFilter) {
        return SoapRequests.buildGetSessionTypesFilteredRequest(selection, sessionTypeFilter);
    }

    @Override
    protected String getSoapAction() {
        // Sent as the SOAPAction header.
        return "http://soap-api.example/api/0_5/FunctionDataXml";
    }
}
