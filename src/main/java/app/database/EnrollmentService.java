/*
 * Builds the enrollments URL from the filters and the current user's id, issues a GET through
 * ApiClient with the site's auth headers, and returns the created request to the caller.
 */
package app.database;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.domain.Enrollment;

import java.time.ZonedDateTime;

import app.lorrenor.client.ConnectUrls;
import net.rentarex.BaseApiRequest;

/** The class API's enrollments (workshops, multi-day events) of a location from a date on. */
public class EnrollmentService {
    private final ApiClient client;

    public EnrollmentService(ApiClient client) {
        this.client = client;
    }

    public BaseApiRequest<Enrollment[]> getEnrollments(String siteId, int locationId, ZonedDateTime start,
            ZonedDateTime end, int[] programIds, int count, Integer[] productIds, Integer id,
            Response.Listener<Enrollment[]> success, Response.ErrorListener failure) {
        // The user id is read from ApiClient at call time. Note that getEnrollmentsUrl takes its
        // arguments in a different order from this method's parameters.
        String url = ConnectUrls.getEnrollmentsUrl(locationId, count, programIds, productIds, id, start, end,
                ApiClient.getCurrentUser().getId());
        return client.createRequest(Request.Method.GET, url, Enrollment[].class, ConnectUrls.getAuthSiteHeaders(siteId),
                success, failure);
    }
}
