/*
 * Loads location settings, the list of all locations and the current site's locations in parallel,
 * stores each into CredentialsManager, and reports once when all are done. load sets a latch of
 * three, one count per part; replies and errors count it down, and a background thread waits up to
 * 10 seconds before posting finish to the given handler. Request and timeout errors are chained
 * into one DataError, so finish reports the latest failure with earlier ones as causes. A failed
 * site-location lookup only resets the location id and does not fail the load.
 */
package app.booking;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.weldaza.fma.model.GetLocationMBOSettingsResponse;
import com.weldaza.fma.model.GetLocationsResponse;
import com.galrelor.domain.Location;

import app.database.ApiClient;
import app.database.AppDataCache;

import app.api.requests.GetLocationMboSettingsRequest;
import app.api.requests.GetLocationsRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import credentials.CredentialsManager;

import payment.DataError;

public class LocationsLoader extends BasePresenter {


    public interface LocationsCallback {
        void onLoaded(CredentialsManager session);
        void onError(Exception e);
    }

    private CountDownLatch loadLatch;
    private final CredentialsManager session;
    private LocationsCallback callback;
    private final Handler handler;
    /**
     * Holds the location settings request; the next field holds the all-locations request.
     */
    private GetLocationMboSettingsRequest locationsRequest;
    private GetLocationsRequest settingsRequest;
    private Exception error;

    public LocationsLoader(CredentialsManager session, Handler handler) {
        super();
        this.session = session;
        this.handler = handler;
    }

    public LocationsLoader(CredentialsManager session, Handler handler, LocationsCallback callback) {
        super();
        this.session = session;
        this.callback = callback;
        this.handler = handler;
    }


    public void setCallback(LocationsCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores a site's cached locations into the session and picks a location id. A locationId of
     * -1 stores every location of the site and selects one only when there is exactly one,
     * otherwise 0: a site with three locations leaves the id at 0. Any other locationId stores
     * that single cached location and selects it when found.
     */
    private void applyLocation(int siteId, int locationId) {

        Location singleLocation = null;
        if (locationId != -1) {
            singleLocation = AppDataCache.getInstance().getLocation(siteId, locationId);
            session.setLocations(Collections.singletonList(singleLocation));
        } else {
            List<Location> allLocations = AppDataCache.getInstance().getLocations(siteId);
            session.setLocations(allLocations);
            if (allLocations.size() == 1) {
                singleLocation = allLocations.get(0);
            }
        }

        if (singleLocation != null) {
            session.setLocationId(singleLocation.getId());
        } else {
            session.setLocationId(0);
        }

        loadLatch.countDown();
    }

    private void startWaiting() {
        new Thread(() -> awaitLatch()).start();
    }

    /**
     * Uses AppDataCache when it already has the site, otherwise fetches and caches the locations
     * first. A siteId of 0 starts no lookup and counts nothing down.
     */
    private void loadLocations(int siteId, int singleLocationId) {
        if (siteId != 0) {
            if (AppDataCache.getInstance().hasLocationsForSite(siteId)) {
                applyLocation(siteId, singleLocationId);
            } else {
                ApiClient.getInstance().getLiabilityReleaseService().getLocations(
                        siteId,
                        (locations) -> onLocationsLoaded(siteId, singleLocationId, locations),
                        (error) -> onLocationsError(siteId, error)
                );
            }
        }
    }

    private void requestLocations() {
        if (settingsRequest != null) {
            settingsRequest.cancel();
        }
        settingsRequest = new GetLocationsRequest(
                (volleyError) -> onLocationsRequestError(volleyError),
                (getLocationsResponse) -> onLocationsResponse(getLocationsResponse));
        settingsRequest.execute();
    }

    private void requestSettings() {
        if (locationsRequest != null) {
            locationsRequest.cancel();
        }

        locationsRequest = new GetLocationMboSettingsRequest((volleyError) -> onSettingsError(volleyError),
                (settings) -> onSettingsResponse(settings));
        locationsRequest.execute();

    }

    private void onLocationsLoaded(int siteId, int locationId, Location[] locations) {
        AppDataCache.getInstance().cacheLocations(Arrays.asList(locations));
        applyLocation(siteId, locationId);
    }

    private void onLocationsError(int siteId, VolleyError error) {
        Logger.e(error, "Unable to get locations for siteId %d", siteId);
        // A failed site lookup is logged and resets the location id but records no error.
        session.setLocationId(0);
        loadLatch.countDown();
    }

    private void onLocationsRequestError(VolleyError error) {
        // Wraps the previous error as the cause so earlier failures are kept.
        this.error = new DataError(error.getMessage(), this.error);
        loadLatch.countDown();
    }

    private void onLocationsResponse(GetLocationsResponse getLocationsResponse) {
        List<com.weldaza.fma.model.Location> allLocations = new ArrayList<>();
        // A missing list is stored as empty.
        if (getLocationsResponse.getLocations() != null) {
            allLocations.addAll(getLocationsResponse.getLocations());
        }
        session.setAllLocations(allLocations);
        loadLatch.countDown();
    }


    private void onSettingsError(VolleyError error) {
        this.error = new DataError(error.getMessage(), this.error);
        loadLatch.countDown();
    }

    private void onSettingsResponse(GetLocationMBOSettingsResponse getLocationMBOSettingsResponse) {
        session.saveLocationSettings(getLocationMBOSettingsResponse.getLocationSettings());
        loadLatch.countDown();
    }

    private void finish() {
        if (callback != null) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onLoaded(session);
            }
        }

    }

    private void awaitLatch() {
        try {
            // A timeout adds an error, so finish reports failure even if some parts succeeded.
            if (!loadLatch.await(10, TimeUnit.SECONDS)) {
                error = new DataError("Timed out waiting for location data", error);
            }
        } catch (InterruptedException e) {
            error = new DataError(e.getMessage(), error);
        }
        // finish runs on the handler's thread rather than the waiting one.
        handler.post(() -> finish());
    }


    public void load() {
        // Three counts: settings, all locations and the site's locations; without a session the
        // third is released at once.
        loadLatch = new CountDownLatch(3);
        requestSettings();
        requestLocations();
        if (session.getSession() != null) {
            loadLocations(session.getSession().getSiteId(), session.getSession().getLocationId());
        } else {
            loadLatch.countDown();
        }
        startWaiting();
    }

}
