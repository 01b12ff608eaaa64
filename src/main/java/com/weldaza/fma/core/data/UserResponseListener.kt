/*
 * Resumes a suspended coroutine with the User, possibly null, delivered by a Volley success
 * callback.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.galrelor.domain.User
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class UserResponseListener(
    private val continuation: CancellableContinuation<User?>
) : Response.Listener<User?> {
    override fun onResponse(response: User?) {
        continuation.resume(response)
    }
}
