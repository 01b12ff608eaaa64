/*
 * A schedule entry that keeps its start, end and bookable-end times as raw strings and, on
 * construction, parses each of them into both a Date and a LocalDateTime. It can cross Android
 * parcels: writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that
 * same order. The builder property copies the current values into a mutable Builder, whose build()
 * makes a new item.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import app.lorrenor.client.DateFormats
import app.util.parseDateOrNull
import app.util.parseLocalDateTimeOrNull
import java.io.Serializable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

data class ScheduleItem(
    val id: Int? = null,
    val staff: Staff? = null,
    val sessionType: SessionType? = null,
    val startDateTimeString: String? = null,
    val endDateTimeString: String? = null,
    val bookableEndDateTimeString: String? = null,
    val location: Location? = null
) : Serializable, Parcelable {
    /**
     * The derived times are set in the class body, not the constructor, so data-class equals,
     * hashCode and copy see only the strings, and a copy parses them again. A null string gives
     * null without calling the parser.
     */
    val startDateTime: Date? = if (startDateTimeString != null)
        parseDateOrNull(startDateTimeString, DateFormats.ISO_DATETIME_FORMAT) else null
    val endDateTime: Date? = if (endDateTimeString != null)
        parseDateOrNull(endDateTimeString, DateFormats.ISO_DATETIME_FORMAT) else null
    val bookableEndDateTime: Date? = if (bookableEndDateTimeString != null)
        parseDateOrNull(bookableEndDateTimeString, DateFormats.ISO_DATETIME_FORMAT) else null

    val localStartDateTime: LocalDateTime? = if (startDateTimeString != null)
        parseLocalDateTimeOrNull(startDateTimeString, DateTimeFormatter.ISO_DATE_TIME) else null
    val localEndDateTime: LocalDateTime? = if (endDateTimeString != null)
        parseLocalDateTimeOrNull(endDateTimeString, DateTimeFormatter.ISO_DATE_TIME) else null
    val localBookableEndDateTime: LocalDateTime? = if (bookableEndDateTimeString != null)
        parseLocalDateTimeOrNull(bookableEndDateTimeString, DateTimeFormatter.ISO_DATE_TIME) else null

    /**
     * Returning 0 tells the framework that the parcel carries no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each read makes a new Builder, so changing it never alters this item.
     */
    val builder: Builder
        get() = Builder(id, staff, sessionType, startDateTimeString, endDateTimeString, bookableEndDateTimeString, location)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Int is written as a presence flag followed by the value. For example, id 7
        // writes 1 then 7, and a null id writes only 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // createFromParcel must read fields in exactly this order, or every later field is
        // misread.
        dest.writeParcelable(staff, flags)
        dest.writeParcelable(sessionType, flags)
        dest.writeString(startDateTimeString)
        dest.writeString(endDateTimeString)
        dest.writeString(bookableEndDateTimeString)
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Location is written inline rather than with writeParcelable, so the reader must call
            // Location.CREATOR directly after checking the flag.
            location.writeToParcel(dest, flags)
        }
    }

    class Builder(var id: Int? = null,
                  var staff: Staff? = null,
                  var sessionType: SessionType? = null,
                  var startDateTimeString: String? = null,
                  var endDateTimeString: String? = null,
                  var bookableEndDateTimeString: String? = null,
                  var location: Location? = null) {
        fun build(): ScheduleItem {
            return ScheduleItem(id, staff, sessionType, startDateTimeString, endDateTimeString, bookableEndDateTimeString, location)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleItem> {
            override fun createFromParcel(parcel: Parcel): ScheduleItem {
                // Kotlin evaluates the arguments left to right, which keeps these reads in the
                // same order as the writes.
                return ScheduleItem(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readParcelable(ScheduleItem::class.java.classLoader),
                    parcel.readParcelable(ScheduleItem::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<ScheduleItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
