/*
 * Holds one appointment as raw strings and nested models, and derives parsed start and end times
 * from them in both Date and LocalDateTime form. It can be stored through Serializable or passed
 * through an Android Parcel. writeToParcel and CREATOR handle the fields in the same fixed order,
 * with a 0/1 presence flag before the nullable ID, location and client. Builder collects nullable
 * values and supplies defaults when building.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import app.util.parseDateOrNull
import app.util.parseLocalDateTimeOrNull
import app.lorrenor.client.DateFormats
import java.io.Serializable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

data class Appointment(
    val action: String?,
    val appointmentID: Long?,
    val status: String?,
    val startDateTimeString: String?,
    val endDateTimeString: String?,
    val notes: String?,
    val staffRequested: Boolean,
    val firstAppointment: Boolean,
    val program: Program?,
    val sessionType: SessionType?,
    val location: Location?,
    val staff: Staff?,
    val client: Client?,
    val messages: List<String>
) : Serializable, Parcelable {
    /**
     * Property initializers run in declaration order, so this must stay above endDateTime. If it
     * were moved below, endDateTime would read it before it is set and its fallback would never
     * apply.
     */
    val startDateTime: Date? =
        startDateTimeString?.parseDateOrNull(DateFormats.ISO_DATETIME_FORMAT)

    // Falls back to start time plus the session type's default length
    val endDateTime: Date? =
        endDateTimeString?.parseDateOrNull(DateFormats.ISO_DATETIME_FORMAT)
            ?: sessionType?.defaultTimeLength?.toInt()?.let { length ->
                startDateTime?.let {
                    // The copy is shifted by the length in minutes in the default time zone. For
                    // example, a 10:00 start with a default length of 60 gives 11:00.
                    Calendar.getInstance().run {
                        time = it
                        add(Calendar.MINUTE, length)
                        time
                    }
                }
            }


    /**
     * The same ordering rule applies here: localEndDateTime reads this value. For example, 09:30
     * with a default length of 45 gives 10:15.
     */
    val localStartDateTime: LocalDateTime? = startDateTimeString
        ?.parseLocalDateTimeOrNull(DateTimeFormatter.ISO_DATE_TIME)
    val localEndDateTime: LocalDateTime? = endDateTimeString
        ?.parseLocalDateTimeOrNull(DateTimeFormatter.ISO_DATE_TIME)
        ?: sessionType?.defaultTimeLength?.toInt()?.let { length ->
            localStartDateTime?.plusMinutes(length.toLong())
        }

    /**
     * These four flags compare action with the constants at the bottom of the file. When action is
     * null, all four are false.
     */
    val isActionAdded: Boolean
        get() = ACTION_BOOKED == action

    val isActionUpdated: Boolean
        get() = ACTION_UPDATED == action

    val isActionFailed: Boolean
        get() = ACTION_FAILED == action

    val isActionNone: Boolean
        get() = ACTION_NONE == action

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly. Only the source strings are written,
     * and the derived date fields are recomputed by the constructor on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        // writeLong cannot record null, so an int flag written first marks whether a value
        // follows.
        if (appointmentID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(appointmentID)
        }
        out.writeString(status)
        out.writeString(startDateTimeString)
        out.writeString(endDateTimeString)
        out.writeString(notes)
        out.writeInt(if (staffRequested) 1 else 0)
        out.writeInt(if (firstAppointment) 1 else 0)
        // Program goes through Java serialization. sessionType and staff are written by
        // writeParcelable together with their class name. Location and client are written inline
        // without a class name and are read back through their own CREATORs.
        out.writeSerializable(program)
        out.writeParcelable(sessionType, flags)
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        out.writeParcelable(staff, flags)
        if (client == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            client.writeToParcel(out, flags)
        }
        // messages is never null here, so the reader always gets a list back.
        out.writeStringList(messages)
    }

    /**
     * Every property can be set or left null, and build() performs no validation.
     */
    class Builder(
        var action: String? = null,
        var appointmentID: Long? = null,
        var status: String? = null,
        var startDateTimeString: String? = null,
        var endDateTimeString: String? = null,
        var notes: String? = null,
        var staffRequested: Boolean? = null,
        var firstAppointment: Boolean? = null,
        var program: Program? = null,
        var sessionType: SessionType? = null,
        var location: Location? = null,
        var staff: Staff? = null,
        var client: Client? = null,
        var messages: List<String>? = null
    ) {

        /**
         * Missing booleans become false and missing messages become an empty list. For example,
         * Builder(status = "x").build() has staffRequested false and no messages.
         */
        fun build() = Appointment(
            action = action,
            appointmentID = appointmentID,
            status = status,
            startDateTimeString = startDateTimeString,
            endDateTimeString = endDateTimeString,
            notes = notes,
            staffRequested = staffRequested ?: false,
            firstAppointment = firstAppointment ?: false,
            program = program,
            sessionType = sessionType,
            location = location,
            staff = staff,
            client = client,
            messages = messages ?: emptyList()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Appointment> = object : Parcelable.Creator<Appointment> {
            override fun createFromParcel(parcel: Parcel): Appointment {
                // Each read below mirrors one write in writeToParcel, in the same order.
                var action = parcel.readString()
                var appointmentID: Long? = null
                // A nonzero flag means a long follows. Otherwise the ID stays null and nothing is
                // consumed.
                if (parcel.readInt() != 0) {
                    appointmentID = parcel.readLong()
                }
                val status = parcel.readString()
                val startDateTimeString = parcel.readString()
                val endDateTimeString = parcel.readString()
                val notes = parcel.readString()
                val staffRequested = parcel.readInt() != 0
                val firstAppointment = parcel.readInt() != 0
                val program = parcel.readSerializable() as Program?
                val sessionType: SessionType? =
                    parcel.readParcelable(Appointment::class.java.classLoader)
                var location: Location? = null
                if (parcel.readInt() != 0) {
                    location = Location.CREATOR.createFromParcel(parcel)
                }
                // The class loader is used to resolve the class name stored by writeParcelable.
                val staff: Staff? = parcel.readParcelable(Appointment::class.java.classLoader)
                var client: Client? = null
                if (parcel.readInt() != 0) {
                    client = Client.CREATOR.createFromParcel(parcel)
                }
                // The writer always writes a non-null list, so the non-null assertion below holds
                // for parcels produced by writeToParcel.
                val messages = parcel.createStringArrayList()
                return Appointment(
                    action = action,
                    appointmentID = appointmentID,
                    status = status,
                    startDateTimeString = startDateTimeString,
                    endDateTimeString = endDateTimeString,
                    notes = notes,
                    staffRequested = staffRequested,
                    firstAppointment = firstAppointment,
                    program = program,
                    sessionType = sessionType,
                    location = location,
                    staff = staff,
                    client = client,
                    messages = messages!!
                )
            }

            // Required by Parcelable.Creator to allocate typed arrays for parcelled collections.
            override fun newArray(size: Int): Array<Appointment?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * These strings must match action exactly, since the comparisons above are case-sensitive.
         */
        private const val ACTION_UPDATED = "Updated"
        private const val ACTION_BOOKED = "Booked"
        private const val ACTION_FAILED = "Failed"
        private const val ACTION_NONE = "None"
    }
}
