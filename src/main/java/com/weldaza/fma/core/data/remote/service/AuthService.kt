/*
 * Exposes the appointment service's callback-based code validation as a suspend function. The
 * coroutine is resumed through a ContinuationListener on success and a ContinuationErrorListener
 * on failure, both bound to one continuation.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ContinuationErrorListener
import com.weldaza.fma.core.data.remote.ContinuationListener
import com.weldaza.fma.core.data.remote.RemoteServiceProvider
import app.database.AppointmentApi
import kotlinx.coroutines.suspendCancellableCoroutine

class AuthService(private val appointmentService: AppointmentApi) : RemoteServiceProvider {
    override suspend fun validate(id: Long, code: String): Boolean = suspendCancellableCoroutine {
        appointmentService.validate(
                id,
                code,
                ContinuationListener(it),
                ContinuationErrorListener(it)
        )
    }

}
