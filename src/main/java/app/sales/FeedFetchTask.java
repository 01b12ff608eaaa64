/*
 * Fetches one page of a catalog feed that the server has already created, using the feed id from
 * the reference and the offset and limit stored on the handler.
 */
package app.sales;

import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.packages.CatalogFeedReference;

import net.rentarex.BaseApiRequest;
import polling.RequestGate;

class FeedFetchTask implements Runnable {

    final FeedReferenceHandler handler;
    final RequestGate gate;
    final CatalogFeedReference reference;

    FeedFetchTask(FeedReferenceHandler handler, RequestGate gate, CatalogFeedReference reference) {
        this.handler = handler;
        this.gate = gate;
        this.reference = reference;
    }

    @Override
    public void run() {
        BaseApiRequest<CatalogFeedResponse> request = this.handler.salesService.getCatalogFeedWithPendingCheck(gate, this.handler.siteId, reference.getCatalogFeedId(), this.handler.offset, this.handler.limit, new FeedResponseHandler(this), this.handler.errorListener);
        // The holder carries the outer search request, and the page request is attached to it only
        // once the holder has been set.
        if (handler.holder.isSet()) {
            ((BaseApiRequest) handler.holder.get()).attach(request);
        }
    }
}
