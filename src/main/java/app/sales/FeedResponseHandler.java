/*
 * Completes a catalog page fetch by copying the reference's feed id and expiry onto the page, then
 * passing the page to the caller's listener.
 */
package app.sales;

import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;

import com.android.volley.Response;

class FeedResponseHandler implements Response.Listener<CatalogFeedResponse> {

    final FeedFetchTask fetchTask;

    FeedResponseHandler(FeedFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onResponse(CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(this.fetchTask.reference.getCatalogFeedId());
            response.setExpirationTime(fetchTask.reference.getExpiresIn(), 30);
        }
        // A null page skips the stamping but is still forwarded.
        this.fetchTask.handler.listener.onResponse(response);
    }
}
