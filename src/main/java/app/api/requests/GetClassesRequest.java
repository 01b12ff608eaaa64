/*
 * Fetches classes between two dates, optionally for one series, from the class service. The two
 * canceled-class flags take different routes. hideCanceledClasses goes into the ClassListQuery and
 * so into the request XML. includeCanceled is stored on this object and applied only when the
 * parser is built.
 */
package app.api.requests;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.weldaza.fma.model.GetClassesResponse;

import api.ApiRequestBase;

import app.xmlparse.ClassesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

public class GetClassesRequest extends ApiRequestBase<SoapRequests.ClassListQuery, GetClassesResponse> {
    /**
     * Fixed at true: no constructor or setter changes it, so every parser this class asks for is
     * built with it set.
     */
    private boolean includeDetails = true;
    private boolean includeCanceled = false;
    public GetClassesRequest(boolean includeCanceled, boolean hideCanceledClasses, @NonNull Date startDate,
                             @NonNull Date endDate, @Nullable Integer seriesId,
                             @NonNull Response.ErrorListener errorListener,
                             @NonNull Response.Listener<GetClassesResponse> successListener) {
        super("/0_5/ClassService.asmx",
                new SoapRequests.ClassListQuery(seriesId, startDate, endDate, hideCanceledClasses),
                errorListener,
                successListener);
        // Overwrites the field's false default; this value reaches only getParser, never the
        // request body.
        this.includeCanceled = includeCanceled;
        setRetryable(true);
    }

    @Override
    protected ResponseParser<GetClassesResponse> getParser() {
        // Unlike the other requests here, which use getInstance, this asks ClassesParser for a
        // parser configured with both flags.
        return ClassesParser.withFilter(includeDetails, includeCanceled);
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ClassListQuery filter) {
        return SoapRequests.buildGetClassesRequest(selection, filter);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetClasses";
    }
}
