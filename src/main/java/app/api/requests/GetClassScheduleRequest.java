/*
 * Reads class schedules from the class service for one class schedule ID and a date span. The ID
 * and dates become a ClassScheduleQuery for the base class, and the overrides return the parser,
 * the body builder and the SOAP action.
 */
package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.GetClassScheduleResponse;

import api.ApiRequestBase;

import app.xmlparse.ClassSchedulesParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

public class GetClassScheduleRequest extends ApiRequestBase<SoapRequests.ClassScheduleQuery, GetClassScheduleResponse> {
    public GetClassScheduleRequest(Integer classScheduleId, Date startDate, Date endDate,
                                   Response.ErrorListener errorListener,
                                   Response.Listener<GetClassScheduleResponse> successListener) {
        // No retry setting is made here, so the base class default applies.
        super("/0_5/ClassService.asmx",
                new SoapRequests.ClassScheduleQuery(classScheduleId, startDate, endDate),
                errorListener,
                successListener);
    }

    @Override
    protected ResponseParser<GetClassScheduleResponse> getParser() {
        return ClassSchedulesParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.ClassScheduleQuery queryParams) {
        // The builder combines the selection with the query; the class name is singular, but the
        // builder and the SOAP action both use the plural GetClassSchedules.
        return SoapRequests.buildGetClassSchedulesRequest(selection, queryParams);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/GetClassSchedules";
    }
}
