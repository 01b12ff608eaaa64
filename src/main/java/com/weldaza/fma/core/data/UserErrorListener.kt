/*
 * Adapts a Volley error callback to a suspended coroutine: the VolleyError is converted by
 * GetReferralTypes.toException, and the waiting continuation resumes by throwing it.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.domain.User
import kotlinx.coroutines.CancellableContinuation
import mapping.GetReferralTypes
import kotlin.coroutines.resumeWithException

internal class UserErrorListener(
    private val continuation: CancellableContinuation<User?>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(
            GetReferralTypes.toException(
                error
            )
        )
    }
}
