/*
 * Suspending calls on one class. Details and payment status take a location id and a class id.
 * Booking, waitlisting and cancelling act for the signed-in user, and both cancels return a
 * Boolean.
 */
package com.weldaza.fma.core.data.remote

import com.galrelor.domain.ClassPaymentStatus
import com.galrelor.domain.FavoriteClass

/** Class details, booking and cancelling for the signed-in user. */
interface ClassService {
    suspend fun classInformation(locationId: Long, classId: Long): FavoriteClass

    suspend fun addClientToClass(classId: Long)

    suspend fun cancelClass(classId: Long, clientId: String): Boolean

    suspend fun addClientToWaitlist(classId: Long)

    suspend fun cancelWaitlist(classId: Long, waitlistId: String): Boolean

    suspend fun paymentStatus(locationId: Long, classId: Long): ClassPaymentStatus
}
