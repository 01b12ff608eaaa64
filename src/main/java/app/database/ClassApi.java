/*
 * Wraps the Connect class endpoints on a shared ApiClient: look up a class or its payment status,
 * book, cancel, join or leave a waitlist, and list service categories. Each method takes its URL
 * from ConnectUrls, adds headers and passes the listeners through, so results arrive only by
 * callback. Booking and waitlisting POST a body with a ClassId through createAuthenticatedRequest;
 * cancellations are DELETEs without a body.
 */
package app.database;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.galrelor.domain.ClassPaymentStatus;
import com.galrelor.domain.FavoriteClass;

import java.util.HashMap;
import java.util.Map;

import app.lorrenor.client.ConnectUrls;

public class ClassApi {
    private final ApiClient client;

    public ClassApi(ApiClient client) {
        this.client = client;
    }

    /**
     * Gets one class at a location; userId 0 or less fetches it without the user's booking state.
     */
    public void classInformation(String classId, int locationId, int userId,
                                 final Response.Listener<FavoriteClass> success,
                                 final Response.ErrorListener failure) {
        // Only the location, class id and user id are set. A classId that is not numeric throws
        // NumberFormatException before any request is made.
        String url = ConnectUrls.getClassesUrl(String.valueOf(locationId), null, null, null,
                Integer.valueOf(classId), null, null, userId, null);
        client.createRequest(Request.Method.GET, url, FavoriteClass[].class, ConnectUrls.getAuthHeaders(),
                classes -> {
                    // The first class returned wins. A null or empty array reaches failure as a
                    // VolleyError, so success never receives null.
                    if (classes != null && classes.length > 0) {
                        success.onResponse(classes[0]);
                    } else {
                        failure.onErrorResponse(new VolleyError("Class " + classId + " not found"));
                    }
                }, failure);
    }

    public void paymentStatus(String classId, int locationId, int userId,
                              Response.Listener<ClassPaymentStatus> success, Response.ErrorListener failure) {
        // Integer.parseInt throws on a classId that is not numeric.
        client.createRequest(Request.Method.GET, ConnectUrls.getPaymentStatusUrl(Integer.parseInt(classId), userId),
                ClassPaymentStatus.class, ConnectUrls.getAuthHeaders(), success, failure);
    }

    /**
     * Books the user into a class at the given site.
     */
    public void addClientToClass(String siteId, long classId, int userId,
                                 Response.Listener<Void> success, Response.ErrorListener failure) {
        client.createAuthenticatedRequest(Request.Method.POST, ConnectUrls.getVerifiedUserVisitsUrl(userId),
                Void.class, ConnectUrls.getSiteHeaders(siteId), classBody(classId), success, failure);
    }

    /**
     * Cancels the user's class visit at the given site.
     */
    public void cancelClass(String siteId, long visitId, int userId,
                            Response.Listener<Boolean> success, Response.ErrorListener failure) {
        // Deletes the user's visit by its visit id, not by class id.
        client.createRequest(Request.Method.DELETE, ConnectUrls.getUserVisitUrl(userId, visitId),
                Boolean.class, ConnectUrls.getSiteHeaders(siteId), success, failure);
    }

    /**
     * Puts the user on the waitlist of a class at the given site.
     */
    public void addClientToWaitlist(String siteId, long classId, int userId,
                                    Response.Listener<Void> success, Response.ErrorListener failure) {
        client.createAuthenticatedRequest(Request.Method.POST, ConnectUrls.getWaitlistUrl(userId),
                Void.class, ConnectUrls.getSiteHeaders(siteId), classBody(classId), success, failure);
    }

    /**
     * Removes the user's waitlist entry at the given site.
     */
    public void cancelWaitlist(long waitlistId, String siteId, int userId,
                               Response.Listener<Boolean> success, Response.ErrorListener failure) {
        // Deletes the user's waitlist entry by its own id.
        client.createRequest(Request.Method.DELETE, ConnectUrls.getUserWaitlistEntryUrl(userId, waitlistId),
                Boolean.class, ConnectUrls.getSiteHeaders(siteId), success, failure);
    }

    public void getServiceCategories(String siteId, Response.Listener<ServiceCategory[]> success,
                                     Response.ErrorListener failure) {
        // The URL carries no user id; only the site headers vary.
        client.createRequest(Request.Method.GET, ConnectUrls.getServiceCategoriesUrl(),
                ServiceCategory[].class, ConnectUrls.getSiteHeaders(siteId), success, failure);
    }

    /**
     * The ClassId entry is the whole request body for booking and waitlisting.
     */
    private static Map<String, Object> classBody(long classId) {
        Map<String, Object> body = new HashMap<>();
        body.put("ClassId", classId);
        return body;
    }
}
