package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.galrelor.domain.UserSite
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the returned items as a list. */
class UserSitesListener(private val continuation: Continuation<List<UserSite>>) : Response.Listener<Array<UserSite>> {
    /**
     * A null array resumes with an empty list rather than failing the call.
     */
    override fun onResponse(response: Array<UserSite>?) {
        continuation.resume(response?.toList().orEmpty())
    }
}
