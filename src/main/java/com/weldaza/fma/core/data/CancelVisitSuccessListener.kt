/*
 * Resumes a suspended cancel-visit call with the parsed VisitCancelModel, so the waiting coroutine
 * returns that model as its result.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.galrelor.domain.apiModels.VisitCancelModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancelVisitSuccessListener(private val continuation: Continuation<VisitCancelModel>) :
    Response.Listener<VisitCancelModel> {
    override fun onResponse(vcm: VisitCancelModel) {
        continuation.resume(vcm)
    }
}
