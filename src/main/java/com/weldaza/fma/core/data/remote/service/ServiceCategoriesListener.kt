package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the returned items as a list. */
class ServiceCategoriesListener(private val continuation: Continuation<List<ServiceCategory>>) : Response.Listener<Array<ServiceCategory>> {
    /**
     * A null array resumes with an empty list; otherwise categories keep the server's order.
     */
    override fun onResponse(response: Array<ServiceCategory>?) {
        continuation.resume(response?.toList().orEmpty())
    }
}
