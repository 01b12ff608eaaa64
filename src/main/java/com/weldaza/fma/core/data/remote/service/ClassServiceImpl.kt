/*
 * Adapts the callback-based ClassApi to suspend functions for reading class details and payment
 * status, booking or cancelling a class, and joining or leaving a waitlist. Each call first
 * resolves a user id through findUserId, and the booking and waitlist calls also load the selected
 * location's subscriber id. The coroutine then suspends until ClassApi invokes either its success
 * callback, which resumes with the result, or its error callback, which throws into the caller.
 * The two read calls pass 0 as the user id when none is available, while the other four pass -1.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ClassService
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.google.gson.Gson
import com.galrelor.domain.ClassPaymentStatus
import com.galrelor.domain.FavoriteClass
import app.database.ClassApi
import errors.UserIdException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ClassServiceImpl(
    private val classService: ClassApi,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getUserId: GetUserId,
    internal val gson: Gson
) : ClassService {

    override suspend fun classInformation(locationId: Long, classId: Long): FavoriteClass {
        // Passes 0 instead of the default -1 as the user id when no id is available, and
        // locationId.toInt() keeps only the low 32 bits of a Long outside Int range.
        val userId = findUserId { 0 }
        // suspendCoroutine is not cancellable, so cancelling the caller does not end this wait;
        // only a ClassApi callback does.
        return suspendCoroutine { continuation ->
            classService.classInformation(
                classId.toString(), locationId.toInt(), userId,
                { response -> continuation.resume(response) },
                { error -> continuation.resumeWithException(error) }
            )
        }
    }

    override suspend fun addClientToClass(classId: Long) {
        // The subscriber id is loaded first; if that throws, no user id is looked up and ClassApi
        // is never called.
        val subscriberId = getSelectedLocationSubscriberId.loadSubscriberId()
        val userId = findUserId()
        suspendCancellableCoroutine<Unit> { continuation ->
            classService.addClientToClass(
                subscriberId.toString(),
                classId,
                userId,
                { continuation.resume(Unit) },
                { error -> continuation.resumeWithException(error) }
            )
        }
    }

    override suspend fun cancelClass(classId: Long, clientId: String): Boolean {
        val userId = findUserId()
        // Unlike the other calls, failures go to ErrorResponseListener together with this service
        // and the continuation, rather than to an inline resumeWithException.
        return suspendCancellableCoroutine { continuation ->
            classService.cancelClass(
                clientId,
                classId,
                userId,
                { response -> continuation.resume(response) },
                ErrorResponseListener(this, continuation)
            )
        }
    }

    override suspend fun addClientToWaitlist(classId: Long) {
        val subscriberId = getSelectedLocationSubscriberId.loadSubscriberId()
        val userId = findUserId()
        suspendCancellableCoroutine<Unit> { continuation ->
            classService.addClientToWaitlist(
                subscriberId.toString(),
                classId,
                userId,
                { continuation.resume(Unit) },
                { error -> continuation.resumeWithException(error) }
            )
        }
    }

    override suspend fun cancelWaitlist(classId: Long, waitlistId: String): Boolean {
        val userId = findUserId()
        return suspendCancellableCoroutine { continuation ->
            classService.cancelWaitlist(
                classId,
                waitlistId,
                userId,
                { response -> continuation.resume(response) },
                { error -> continuation.resumeWithException(error) }
            )
        }
    }

    override suspend fun paymentStatus(
        locationId: Long,
        classId: Long
    ): ClassPaymentStatus {
        val userId = findUserId { 0 }
        return suspendCoroutine { continuation ->
            classService.paymentStatus(
                classId.toString(),
                locationId.toInt(),
                userId,
                { response -> continuation.resume(response) },
                { error -> continuation.resumeWithException(error) }
            )
        }
    }

    // Uses the signed-in user's id, or the fallback when nobody is signed in or the id can't be loaded.
    private suspend fun findUserId(fallback: () -> Int = { -1 }): Int {
        // Login status is checked first, so getUserId runs only for authenticated users.
        if (!getUserLoginStatus.isAuthenticated()) {
            return fallback()
        }

        return try {
            // Only UserIdException is caught, so any other exception from getUserId or from toInt
            // reaches the caller.
            getUserId().toInt()
        } catch (e: UserIdException) {
            fallback()
        }
    }
}
