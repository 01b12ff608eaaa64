package app.lorrenor.client;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.galrelor.android.api.sales.model.MBApiErrorResponse;
import com.galrelor.domain.apiModels.ErrorCodeResponse;

import json.JsonParser;

/**
 * Helpers for reading the error bodies of failed Volley requests.
 */
public class VolleyErrors extends Volley {
    /**
     * Parses the body of a failed request as an {@link ErrorCodeResponse}
     *
     * @param ve error returned from a failed network connection
     * @return the parsed error response; null if the error has no response body
     */
    public static ErrorCodeResponse parseErrorCodeResponse(VolleyError ve) {
        ErrorCodeResponse errorCodeResponse = null;
        if (ve != null && ve.networkResponse != null && ve.networkResponse.data.length > 0) {
            // The body is decoded with the platform default charset.
            String errorText = new String(ve.networkResponse.data);
            errorCodeResponse = JsonParser.fromJson(errorText, ErrorCodeResponse.class);
        }
        return errorCodeResponse;
    }

    /**
     * Expects a JSON array and returns only its first element. With no body or an empty array it
     * returns an empty MBApiErrorResponse, never null.
     */
    public static MBApiErrorResponse parseErrorResponses(final VolleyError ve) {
        MBApiErrorResponse[] errorResponses = null;
        if (ve != null && ve.networkResponse != null && ve.networkResponse.data.length > 0) {
            String errorText = new String(ve.networkResponse.data);
            errorResponses = JsonParser.fromJson(errorText, MBApiErrorResponse[].class);
        }
        if (errorResponses != null && errorResponses.length > 0) {
            return errorResponses[0];
        }

        return new MBApiErrorResponse();
    }
}
