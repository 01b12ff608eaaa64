/*
 * Bridges a TaskCallback to ConnectUtils. A completed result goes to ConnectUtils.collectResult
 * together with the counter, list, payment configuration and Volley listener given at
 * construction, and a failure goes to TaskRunner.handleFailure along with this callback itself.
 */
package app.lorrenor.client;

import com.android.volley.Response;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.util.TaskCallback;
import com.galrelor.connect.utils.ConnectUtils;

import common.TaskRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Passes a task result to ConnectUtils together with the shared request state.
 */
public final class ListenerTaskCallback implements TaskCallback {

    public final AtomicInteger pendingCount;

    public final List callbackList;

    public final PaymentConfiguration paymentConfiguration;

    public final Response.Listener listener;

    /**
     * All four references are stored exactly as passed, so a counter or list handed to several
     * callbacks is shared among them.
     */
    public ListenerTaskCallback(
            AtomicInteger pendingCount,
            PaymentConfiguration paymentConfiguration,
            List callbackList,
            Response.Listener listener) {
        this.pendingCount = pendingCount;
        this.paymentConfiguration = paymentConfiguration;
        this.callbackList = callbackList;
        this.listener = listener;
    }

    @Override
    public final void onTaskComplete(Object result) {
        ConnectUtils.collectResult(pendingCount, paymentConfiguration, callbackList, listener, result);
    }

    @Override
    public void onTaskFailure() {
        TaskRunner.handleFailure(this);
    }
}
