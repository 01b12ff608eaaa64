/*
 * Resumes a suspended cancel-visit call with the Volley error as an exception, so the waiting
 * coroutine gets the failure thrown where it suspended.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.domain.apiModels.VisitCancelModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class CancelVisitErrorListener(private val continuation: Continuation<VisitCancelModel>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
