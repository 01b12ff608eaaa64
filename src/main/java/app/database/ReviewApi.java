/*
 * Sends review-related HTTP calls. Each public method builds a URL from ConnectUrls, adds
 * ConnectUrls.getAuthHeaders() and passes the method, target class, listeners and any body to the
 * shared ApiClient. Results arrive asynchronously: the parsed Void, Rating, Rating[] or
 * UserRelationToReview goes to the success listener, and errors go to the failure listener. Only
 * getRatings reads state beyond its arguments, taking the user id from the injected auth wrapper.
 */
package app.database;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weldaza.fma.Application;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.Rating;
import com.galrelor.domain.UserRelationToReview;
import com.galrelor.domain.apiModels.VisitReview;

import org.koin.java.KoinJavaComponent;

import app.lorrenor.client.ConnectUrls;

import kotlin.Lazy;

public class ReviewApi {
    private ApiClient client;
    /**
     * Koin resolves this only on the first getValue(), so building a ReviewApi does not need the
     * auth wrapper to be ready yet.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    public ReviewApi(ApiClient client) {
        Application.getContext();
        this.client = client;
    }

    private MBAuthWrapper getAuthWrapper() {
        return this.authWrapper.getValue();
    }


    public void postVisitReview(VisitReview visitReview, Response.Listener<Void> success, Response.ErrorListener failure) {

        // The review object is sent as the POST body through the authenticated request path, while
        // the DELETE and GET methods below use createRequest with no body.
        client.createAuthenticatedRequest(Request.Method.POST, ConnectUrls.getReviewsBaseUrl(),
                Void.class, ConnectUrls.getAuthHeaders(), visitReview, success, failure);

    }

    /**
     * Deletes a visit review.
     */
    public void deleteReview(long reviewId, Response.Listener<Void> success, Response.ErrorListener failure) {
        client.createRequest(Request.Method.DELETE, ConnectUrls.getReviewByIdUrl(reviewId),
                Void.class, ConnectUrls.getAuthHeaders(), success, failure);

    }

    public void postVisitCheckIn(long visitId, Response.Listener<Void> success, Response.ErrorListener failure) {
        // An empty string is passed as the body, so only the id in the URL identifies the target.
        client.createAuthenticatedRequest(Request.Method.POST, ConnectUrls.getDownvoteReviewUrl(visitId),
                Void.class, ConnectUrls.getAuthHeaders(), "", success, failure);

    }

    public void getRatings(Response.Listener<Rating[]> success, Response.ErrorListener failure) {
        // The id is read when the call is made, so the request targets whoever is signed in at
        // that moment.
        int userId = getAuthWrapper().getUserId();
        client.createRequest(Request.Method.GET, ConnectUrls.getUserReviewsUrl(userId),
                Rating[].class, ConnectUrls.getAuthHeaders(), success, failure);

    }


    public void getRatingsByRange(int locationId, int pageSize, int currentPage, Response.Listener<Rating[]> success, Response.ErrorListener failure) {
        // The URL builder takes the page before the size. For example, locationId 5, pageSize 20
        // and currentPage 2 becomes getReviewsPageUrl(5, 2, 20).
        String url = ConnectUrls.getReviewsPageUrl(locationId, currentPage, pageSize);
        client.createRequest(Request.Method.GET, url, Rating[].class, ConnectUrls.getAuthHeaders(),
                success, failure);
    }

    public void getRating(long visitId, Response.Listener<Rating> success, Response.ErrorListener failure) {
        client.createRequest(Request.Method.GET, ConnectUrls.getReviewUrlForId(visitId), Rating.class,
                ConnectUrls.getAuthHeaders(), success, failure);

    }

    public void getUserRelationToReview(long ratingId, Response.Listener<UserRelationToReview> success, Response.ErrorListener failure) {
        client.createRequest(Request.Method.GET,
                ConnectUrls.getReviewStatusUrl(ratingId),
                UserRelationToReview.class, ConnectUrls.getAuthHeaders(), success, failure);

    }

    public void postVisitCancel(long visitId, Response.Listener<Void> success, Response.ErrorListener failure) {
        client.createAuthenticatedRequest(Request.Method.POST, ConnectUrls.getUpvoteReviewUrl(visitId),
                Void.class, ConnectUrls.getAuthHeaders(), "", success, failure);

    }

}
