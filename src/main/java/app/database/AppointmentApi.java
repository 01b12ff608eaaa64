/*
 * Sends an authenticated POST with an empty body to the Connect cancel-appointment URL for the
 * signed-in user, with the site's auth headers. It expects a Boolean back.
 */
package app.database;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.data.services.MBAuthWrapper;

import org.koin.java.KoinJavaComponent;

import app.lorrenor.client.ConnectUrls;

import kotlin.Lazy;

public class AppointmentApi {
    private final ApiClient client;
    /**
     * Resolved from Koin the first time getValue is called.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    public AppointmentApi(ApiClient client) {
        this.client = client;
    }

    /**
     * Cancels the signed-in user's appointment visit at the given site.
     */
    public void validate(long appointmentId, String siteId, Response.Listener<Boolean> success,
                         Response.ErrorListener failure) {
        // Read on each call, so it follows the current sign-in.
        int userId = authWrapper.getValue().getUserId();
        client.createAuthenticatedRequest(Request.Method.POST,
                ConnectUrls.getCancelAppointmentUrl(userId, appointmentId), Boolean.class,
                ConnectUrls.getAuthSiteHeaders(siteId), "", success, failure);
    }
}
