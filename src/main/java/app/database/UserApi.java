/*
 * Sends user-account requests (billing info, regions, profile, sites, site relations) through the
 * shared ApiClient. The signed-in user and token come from a lazily injected auth wrapper. Some
 * methods use createRequest; others build a BaseRequest, tag it with the current activity and pass
 * it to addAuthenticatedRequest. getCountries and getProvinces fail early when there is no token,
 * and getUser sends its errors through handleUnauthorized.
 */
package app.database;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.galrelor.android.api.sales.model.payments.BillingInfoItem;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.Token;
import com.galrelor.domain.User;
import com.galrelor.domain.UserSite;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.WorldRegionProvince;

import org.koin.java.KoinJavaComponent;

import app.lorrenor.client.ConnectUrls;
import net.rentarex.BaseRequest;

import kotlin.Lazy;

public class UserApi {
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    private ApiClient client;

    private Context context;

    public UserApi(ApiClient client) {
        context = Application.getContext();
        this.client = client;
    }

    private MBAuthWrapper getAuthWrapper() {
        return this.authWrapper.getValue();
    }


    /**
     * Every error is forwarded to the caller, but a 401 first logs the user out. Errors with no
     * network response, such as timeouts, skip the logout.
     */
    private void handleUnauthorized(Response.ErrorListener failure, VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            authWrapper.getValue().logout();
        }
        failure.onErrorResponse(error);
    }

    /**
     * Gets the current user's billing info.
     */
    public void getBillingInfo(Response.Listener<BillingInfoItem[]> success, Response.ErrorListener failure) {
        // getCurrentUser never returns null, so with nobody signed in this uses the id of an empty
        // User instead of throwing.
        User currentUser = getCurrentUser();
        client.createRequest(Request.Method.GET, ConnectUrls.getBillingInfoUrl(currentUser.getId()),
                BillingInfoItem[].class, ConnectUrls.getAuthHeaders(), success, failure);

    }

    public Request<WorldRegionCountry[]> getCountries(Response.Listener<WorldRegionCountry[]> success, Response.ErrorListener failure) {
        Token userToken = getAuthWrapper().getToken();
        // Without a token no request is built. The failure listener gets a ParseError wrapping an
        // IllegalStateException right away, and the method returns null, so callers must
        // null-check the result.
        if (userToken == null) {
            IllegalStateException error = new IllegalStateException("user token was unexpectedly null");
            failure.onErrorResponse(new ParseError(error));
            return null;
        }
        BaseRequest<WorldRegionCountry[]> request = new BaseRequest<>(
                Request.Method.GET, ConnectUrls.getCountriesUrl(), WorldRegionCountry[].class,
                ConnectUrls.getBearerHeaders(userToken), success, failure);
        request.setTag(ApiClient.getActivity());
        client.addAuthenticatedRequest(request, context);
        request.setShouldCache(true);
        
        return request;
    }

    /**
     * Uses the same token check as getCountries. The URL is keyed by the country's id, so
     * countryObj must be non-null.
     */
    public Request<WorldRegionProvince[]> getProvinces(WorldRegionCountry countryObj, Response.Listener<WorldRegionProvince[]> success,
                                                                    Response.ErrorListener failure) {
        Token userToken = getAuthWrapper().getToken();
        if (userToken == null) {
            IllegalStateException error = new IllegalStateException("user token was unexpectedly null");
            failure.onErrorResponse(new ParseError(error));
            return null;
        }
        BaseRequest<WorldRegionProvince[]> request = new BaseRequest<>(
                Request.Method.GET, ConnectUrls.getProvincesUrl(countryObj.getId()), WorldRegionProvince[].class,
                ConnectUrls.getBearerHeaders(userToken), success, failure);
        request.setTag(ApiClient.getActivity());
        request.setShouldCache(true);
        client.addAuthenticatedRequest(request, ApiClient.getActivity());
        
        return request;
    }


    /**
     * Gets the currently authenticated user, or an empty user if there is none
     */
    public User getCurrentUser() {

        User currentUser = getAuthWrapper().getUser();
        if (currentUser == null) {
            currentUser = new User();
        }
        return currentUser;
    }


    public void getUser(Response.Listener<User> success, Response.ErrorListener failure) {
        // The caller's failure listener is wrapped so that a 401 also triggers a logout; success
        // passes straight through.
        BaseRequest<User> request = new BaseRequest<User>(Request.Method.GET, ConnectUrls.getUserUrl(),
                User.class, ConnectUrls.getAuthHeaders(), success, (error) -> {
            handleUnauthorized(failure, error);
        });
        request.setTag(ApiClient.getActivity());
        client.addAuthenticatedRequest(request, context);
    }

    public BaseRequest<UserSite[]> getUserSites(Response.Listener<UserSite[]> success,
                                                Response.ErrorListener failure) {
        // Returns the request so the caller can keep or cancel it.
        return client.createRequest(Request.Method.GET, ConnectUrls.getUserSitesUrl(), UserSite[].class,
                ConnectUrls.getAuthHeaders(), success, failure);

    }

    public void deleteUserRelation(long relId, Response.Listener<Void> success, Response.ErrorListener failure) {
        User currentUser = getCurrentUser();
        // The URL combines the current user's id with relId. When nobody is signed in, the empty
        // User's id is used.
        client.createRequest(Request.Method.DELETE, ConnectUrls.getBillingInfoItemUrl(currentUser.getId(), relId),
                Void.class, ConnectUrls.getAuthHeaders(), success, failure);

    }

    public void postUserRelation(long siteId, Long userID, Response.Listener<Void> success, Response.ErrorListener failure) {
        BaseRequest<Void> request = new BaseRequest<>(Request.Method.POST,
                ConnectUrls.getVerifyUserUrl(siteId), Void.class,
                ConnectUrls.getAuthSiteHeaders(String.valueOf(userID)), "", success, failure);

        request.setTag(ApiClient.getActivity());
        client.addAuthenticatedRequest(request, context);
    }


}
