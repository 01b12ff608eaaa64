/*
 * Volley success listener that resumes a coroutine with a site's referral types, each wrapped in a
 * NamedItemModel.
 */
package com.weldaza.fma.core.data.remote

import app.visit.NamedItemModel
import com.android.volley.Response
import com.weldaza.fma.model.GetClientReferralTypesResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the site's referral types. */
class ReferralTypesListener(
    private val continuation: Continuation<List<NamedItemModel>>
) : Response.Listener<GetClientReferralTypesResponse> {
    override fun onResponse(response: GetClientReferralTypesResponse) {
        // A null list in the response resumes with an empty list instead of failing.
        continuation.resume(response.clientReferralTypes.orEmpty().map { NamedItemModel(it) })
    }
}
