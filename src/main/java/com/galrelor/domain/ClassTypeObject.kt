package com.galrelor.domain

import com.weldaza.fma.core.data.remote.model.Room
import com.weldaza.fma.core.data.remote.model.Status
import java.io.Serializable
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A scheduled class as shown in class lists.
 */
open class ClassTypeObject : Serializable {
    /** The class instance. */
    var id: Long = 0
    /**
     * The class's type; [id] is the instance.
     */
    var classTypeId: Int = 0
    var classDescriptionId: Int = 0
    var name: String? = null
    var description: String? = null
    var location: Location? = null
    var staff: Staff? = null
    var room: Room? = null
    var status: Status? = null
    var waitlistID: Long = 0
    var waitlistPosition: Int = 0
    /** The start, from the date and start time strings in the location's zone when not set. */
    @Transient
    var startDateTime: ZonedDateTime? = null
        get() = field ?: startTimeString?.let { time ->
            val zone = location?.timezoneId?.let(ZoneId::of) ?: ZoneId.systemDefault()
            // Throws when dateString is null or not MM/dd/yyyy, when the start time is not ISO
            // HH:mm[:ss], or when timezoneId is not a known zone.
            ZonedDateTime.of(LocalDate.parse(dateString, DATE_FORMAT), LocalTime.parse(time), zone)
        }
    var dateString: String? = null
    var startTimeString: String? = null
    var endTimeString: String? = null
    var capacity: Int = 0
    var numberRegistered: Int = 0
    var visits: Array<Visit>? = null
    var isCancelled: Boolean = false
    /** The class's online content ("LiveStream" for a live-streamed class) and its link. */
    var contentFormat: String? = null
    var contentLink: String? = null

    private companion object {
        /**
         * Month comes before day, so the US order is expected.
         */
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
    }
}
