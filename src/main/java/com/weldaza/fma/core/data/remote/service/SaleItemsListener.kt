/*
 * Volley listener that resumes the suspended caller with the purchases carried in a
 * GetPurchasesResponse.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.model.GetPurchasesResponse
import com.weldaza.fma.model.SaleItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the client's purchases. */
class SaleItemsListener(private val continuation: Continuation<List<SaleItem>>) : Response.Listener<GetPurchasesResponse> {
    override fun onResponse(response: GetPurchasesResponse) {
        // When purchases is null, the caller resumes with an empty list, never null.
        continuation.resume(response.purchases.orEmpty())
    }
}
