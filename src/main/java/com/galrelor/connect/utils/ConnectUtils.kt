package com.galrelor.connect.utils

import app.sales.SalesApi
import com.android.volley.Response
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Helpers for Connect payment calls.
 */
object ConnectUtils {

    /**
     * Requests the payment configuration of [siteId].
     */
    @JvmStatic
    fun getPaymentConfiguration(
        siteId: Int,
        listener: Response.Listener<PaymentConfiguration>,
        errorListener: Response.ErrorListener
    ) {
        SalesApi.getPaymentConfiguration(siteId, listener, errorListener)
    }

    /**
     * Adds the [result] of one of several parallel tasks to [results]; once the last pending task
     * has reported, hands all results to [listener].
     */
    @JvmStatic
    fun collectResult(
        pendingCount: AtomicInteger,
        paymentConfiguration: PaymentConfiguration?,
        results: MutableList<Any?>,
        listener: Response.Listener<List<Any?>>,
        result: Any?
    ) {
        // Only the add is locked. Results arrive in completion order, not task order.
        synchronized(results) {
            results.add(result)
        }
        // Only the call that brings the count to zero delivers, and only once. pendingCount must
        // start at the number of tasks.
        if (pendingCount.decrementAndGet() == 0) {
            listener.onResponse(results)
        }
    }
}
