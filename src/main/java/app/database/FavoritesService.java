/*
 * Builds a single GET request for the classes of one location between start and end, with the
 * user's booking state, and returns the request object that the shared ApiClient creates. The
 * Volley listeners receive either the parsed class array or the error.
 */
package app.database;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.domain.FavoriteClass;

import java.time.ZonedDateTime;

import app.lorrenor.client.ConnectUrls;
import net.rentarex.BaseApiRequest;

/** The class API's classes of a location over a date range, with the user's booking state. */
public class FavoritesService {
    private final ApiClient client;

    public FavoritesService(ApiClient client) {
        this.client = client;
    }

    public BaseApiRequest<FavoriteClass[]> getFavoriteClasses(String siteId, String locationId, ZonedDateTime start,
            ZonedDateTime end, int[] programIds, int count, int limit, int userId,
            Response.Listener<FavoriteClass[]> success, Response.ErrorListener failure) {
        // siteId is not part of this URL. It reaches the server only through the auth-site headers
        // on the next line.
        String url = ConnectUrls.getClassesUrl(locationId, count, limit, programIds, null, start, end, userId, null);
        return client.createRequest(Request.Method.GET, url, FavoriteClass[].class, ConnectUrls.getAuthSiteHeaders(siteId),
                success, failure);
    }
}
