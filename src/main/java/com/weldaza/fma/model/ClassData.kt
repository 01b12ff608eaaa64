/*
 * Holds one class instance from the class services, parcelled by the code that Parcelize
 * generates. getClassState derives the class's booking state from its flags and its web capacity
 * counts.
 */
package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/** One class instance as the SOAP class services return it. */
@Parcelize
class ClassData(
    var id: Int? = null,
    var classScheduleId: Int? = null,
    var semesterId: Int? = null,
    var action: String? = null,
    var messages: List<String>? = null,
    var startDateTime: Date? = null,
    var endDateTime: Date? = null,
    var classDescription: ClassDescription? = null,
    var location: Location? = null,
    var staff: Staff? = null,
    var resource: Resource? = null,
    var clients: List<Client>? = null,
    var visits: List<Visit>? = null,
    var waitlistEntry: WaitlistEntry? = null,
    var maxCapacity: Int? = null,
    var totalBooked: Int? = null,
    var totalBookedWaitlist: Int? = null,
    var webCapacity: Int? = null,
    var webBooked: Int? = null,
    var hideCancel: Boolean? = null,
    var substitute: Boolean? = null,
    var active: Boolean? = null,
    @set:JvmName("setIsAvailable")
    var isAvailable: Boolean? = null,
    @set:JvmName("setIsWaitlistAvailable")
    var isWaitlistAvailable: Boolean? = null,
    @set:JvmName("setIsEnrolled")
    var isEnrolled: Boolean? = null,
    @set:JvmName("setIsCanceled")
    var isCanceled: Boolean? = null
) : Parcelable {

    enum class ClassState {
        AVAILABLE,
        NOT_AVAILABLE,
        CANCELED,
        FULL,
        RESERVED,
        HAS_WAITLIST
    }

    /** The booking state of this class for the current client. */
    fun getClassState(): ClassState {
        // The checks run in priority order: a canceled class reports CANCELED even if the client
        // is enrolled, and enrollment wins over availability.
        if (isCanceled == true) return ClassState.CANCELED
        if (isEnrolled == true) return ClassState.RESERVED
        // A null availability flag counts as not available.
        if (isAvailable != true) return ClassState.NOT_AVAILABLE
        val capacity = webCapacity
        val booked = webBooked
        // Fullness needs both counts, so if either is null the class is treated as not full. E.g.
        // webCapacity 20 and webBooked 20 mean full, which gives HAS_WAITLIST only when
        // isWaitlistAvailable is true and FULL otherwise.
        val full = capacity != null && booked != null && booked >= capacity
        return when {
            !full -> ClassState.AVAILABLE
            isWaitlistAvailable == true -> ClassState.HAS_WAITLIST
            else -> ClassState.FULL
        }
    }
}
