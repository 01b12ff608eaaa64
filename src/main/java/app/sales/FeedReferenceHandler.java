/*
 * Receives the feed reference from the first stage of a catalog search and starts the page fetch
 * for it. It carries everything the second stage needs: the service, site id, offset, limit, the
 * caller's listeners and the holder of the outer request.
 */
package app.sales;

import com.android.volley.Response;
import com.galrelor.android.api.sales.model.pos.packages.CatalogFeedReference;

import polling.RequestGate;
import util.RequestHolder;

class FeedReferenceHandler implements Response.Listener<CatalogFeedReference> {

    final SalesServiceImpl salesService;
    final int siteId;
    final int offset;
    final int limit;
    final Response.Listener listener;
    final Response.ErrorListener errorListener;
    final RequestHolder holder;

    FeedReferenceHandler(SalesServiceImpl salesService, int siteId, int offset, int limit, Response.Listener listener, Response.ErrorListener errorListener, RequestHolder holder) {
        this.salesService = salesService;
        this.siteId = siteId;
        this.offset = offset;
        this.limit = limit;
        this.listener = listener;
        this.errorListener = errorListener;
        this.holder = holder;
    }

    @Override
    public void onResponse(CatalogFeedReference response) {
        // Each reference gets its own gate, built before the task because the task needs the gate
        // in order to defer.
        RequestGate requestGate = new RequestGate();

        requestGate.setAction(new FeedFetchTask(this, requestGate, response));
        requestGate.start();
    }
}
