/*
 * Wraps the connect API's location, gender option and liability release endpoints, plus a
 * multipart upload of a signature file. Every method returns nothing, so results and errors reach
 * the caller only through the Volley listeners. Site-scoped calls send headers built from a site
 * id. The position lookup and the liability release lookup send the general auth headers instead.
 * uploadSignature builds its request itself and queues it directly, while the other calls go
 * through client.createRequest.
 */
package app.database;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrelor.domain.LiabilityRelease;
import com.galrelor.domain.Location;
import com.weldaza.fma.core.data.remote.RemoteGenderOption;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import app.lorrenor.client.ConnectUrls;
import multipart.MultipartRequest;

public class LocationService {
    private final ApiClient client;

    public LocationService(ApiClient client) {
        this.client = client;
    }

    /**
     * Gets the locations of a site.
     */
    public void getLocations(int siteId, Response.Listener<Location[]> success, Response.ErrorListener failure) {
        client.createRequest(Request.Method.GET, ConnectUrls.getLocationsUrl(), Location[].class,
                ConnectUrls.getSiteHeadersForId(siteId), success, failure);
    }

    /**
     * Gets the locations of a site.
     */
    public void fetchLocations(int siteId, Response.Listener<Location[]> success, Response.ErrorListener failure) {
        // Delegates with the same arguments, so this overload and getLocations produce identical
        // requests.
        getLocations(siteId, success, failure);
    }

    /**
     * Gets the locations near a position.
     */
    public void fetchLocations(double latitude, double longitude, Response.Listener<Location[]> success,
                               Response.ErrorListener failure) {
        // The coordinates become query parameters on the locations URL. For example, 40.5 and
        // -3.25 give ?latitude=40.5&longitude=-3.25.
        String url = Uri.parse(ConnectUrls.getLocationsUrl()).buildUpon()
                .appendQueryParameter("latitude", String.valueOf(latitude))
                .appendQueryParameter("longitude", String.valueOf(longitude))
                .build().toString();
        client.createRequest(Request.Method.GET, url, Location[].class, ConnectUrls.getAuthHeaders(),
                success, failure);
    }

    /**
     * Gets the gender options of a site (GET {api}Settings/Clients/GenderOptions).
     */
    public void fetchLocations(int siteId, boolean includeInactive, boolean includeSystem,
                               Response.Listener<RemoteGenderOption[]> success, Response.ErrorListener failure) {
        // LinkedHashMap keeps insertion order, so the map iterates includeInactive first and then
        // includeSystem.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("includeInactive", includeInactive);
        params.put("includeSystem", includeSystem);
        client.createRequest(Request.Method.GET, ConnectUrls.getGenderOptionsUrl(params), RemoteGenderOption[].class,
                ConnectUrls.getSiteHeadersForId(siteId), success, failure);
    }

    public void fetchLiabilityRelease(Integer locationId, Response.Listener<LiabilityRelease> success,
                                      Response.ErrorListener failure) {
        // A null locationId is sent as the text "null", because String.valueOf(Object) maps null
        // to that string.
        String url = Uri.parse(ConnectUrls.getLiabilityReleaseUrl()).buildUpon()
                .appendQueryParameter("locationId", String.valueOf(locationId))
                .build().toString();
        client.createRequest(Request.Method.GET, url, LiabilityRelease.class, ConnectUrls.getAuthHeaders(),
                success, failure);
    }

    /**
     * Uploads the user's signed liability release (an image file) to the site.
     */
    public void uploadSignature(File signature, int siteId, Response.Listener<Void> success,
                                Response.ErrorListener failure) {
        // The whole file is read into memory before any request is built.
        byte[] content;
        try {
            content = Files.readAllBytes(signature.toPath());
        } catch (IOException e) {
            // A read failure goes to the same error listener as a network failure, wrapped in a
            // VolleyError. Nothing is queued in that case.
            failure.onErrorResponse(new VolleyError(e));
            return;
        }
        // The two parallel arrays hold one part named "signature" whose content is the file's
        // bytes.
        MultipartRequest<Void> request = new MultipartRequest<>(Request.Method.POST,
                ConnectUrls.getLiabilityReleaseUrl(), Void.class, ConnectUrls.getSiteHeadersForId(siteId),
                success, failure, new String[]{"signature"}, new byte[][]{content});
        // Queued straight on the client's request queue; createRequest is not involved here.
        client.getRequestQueue().add(request);
    }
}
