/*
 * Holds one class schedule as received in string form: lists of classes, clients and messages,
 * seven weekday flags, and start/end date and time strings. Typed dates, times and weekday maps
 * are derived from those strings and flags once, at construction. The Builder fills any unset list
 * with an empty list and any unset flag with false before calling the constructor. For Android
 * parceling, writeToParcel and CREATOR.createFromParcel must read and write the same fields in the
 * same order, because the parcel holds no field names.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import app.util.parseDateOrNull
import app.util.parseLocalDateOrNull
import app.util.parseLocalTimeOrNull
import app.lorrenor.client.DateFormats
import com.weldaza.fma.util.DateTimeFormatUtils
import java.io.Serializable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Object to hold information on an individual class schedule.
 */
data class ClassSchedule(val classes: List<ClassData>, val clients: List<Client>, val messages: List<String>,
                         val action: String? = null, val semesterId: Int? = null, val id: Int? = null, val isAvailable: Boolean,
                         val classDescription: ClassDescription? = null, val daySunday: Boolean, val dayMonday: Boolean, val dayTuesday: Boolean,
                         val dayWednesday: Boolean, val dayThursday: Boolean, val dayFriday: Boolean, val daySaturday: Boolean,
                         val startDateString: String? = null, val endDateString: String? = null,
                         val startTimeString: String? = null, val endTimeString: String? = null,
                         val staff: Staff? = null, val location: Location? = null) : Serializable, Parcelable {

    /**
     * These properties are declared in the class body rather than the constructor, so they are
     * left out of equals, hashCode, copy and the parcel, and are rebuilt from the strings each
     * time an instance is created; each is null when its source string is null.
     */
    val startDate: Date? = startDateString?.let { parseDateOrNull(it, DateFormats.ISO_DATETIME_FORMAT) }
    val endDate: Date? = endDateString?.let { parseDateOrNull(it, DateFormats.ISO_DATETIME_FORMAT) }
    val startTime: Date? = startTimeString?.let { parseDateOrNull(it, DateFormats.ISO_DATETIME_FORMAT) }
    val endTime: Date? = endTimeString?.let { parseDateOrNull(it, DateFormats.ISO_DATETIME_FORMAT) }

    /**
     * Every string, the time strings included, is parsed with the ISO date-time formatter, so each
     * is expected to hold a full date and time; the LocalDate parsers keep the date part and the
     * LocalTime parsers keep the time part.
     */
    val localStartDate: LocalDate? = startDateString?.let { parseLocalDateOrNull(it, DateTimeFormatter.ISO_DATE_TIME) }
    val localEndDate: LocalDate? = endDateString?.let { parseLocalDateOrNull(it, DateTimeFormatter.ISO_DATE_TIME) }
    val localStartTime: LocalTime? = startTimeString?.let { parseLocalTimeOrNull(it, DateTimeFormatter.ISO_DATE_TIME) }
    val localEndTime: LocalTime? = endTimeString?.let { parseLocalTimeOrNull(it, DateTimeFormatter.ISO_DATE_TIME) }

    /**
     * Joins the start date with the start time, falling back to midnight (LocalTime.MIN) when the
     * time is missing, so a schedule whose date parses but whose time does not still yields that
     * date at 00:00; with no start date the result is null.
     */
    val startDateTime: LocalDateTime? = localStartDate?.atTime(localStartTime ?: LocalTime.MIN)
    /**
     * Maps the short day name to a day number from 1 (Sunday) to 7 (Saturday), for flagged days
     * only; with only dayMonday and dayFriday set, it holds two entries with values 2 and 6, in
     * Sunday-first order because mapOf and filterValues keep insertion order. The null filter runs
     * first, so the final mapValues only narrows the type and never produces 0.
     */
    val daysOfWeekString: Map<String, Int> =
        mapOf(
            DateTimeFormatUtils.shortDayName(1) to (if (daySunday) 1 else null),
            DateTimeFormatUtils.shortDayName(2) to (if (dayMonday) 2 else null),
            DateTimeFormatUtils.shortDayName(3) to (if (dayTuesday) 3 else null),
            DateTimeFormatUtils.shortDayName(4) to (if (dayWednesday) 4 else null),
            DateTimeFormatUtils.shortDayName(5) to (if (dayThursday) 5 else null),
            DateTimeFormatUtils.shortDayName(6) to (if (dayFriday) 6 else null),
            DateTimeFormatUtils.shortDayName(7) to (if (daySaturday) 7 else null)
        )
            .filterValues { it != null }
            .mapValues { it.value ?: 0 }
    /**
     * Uses the same numbering and filtering as daysOfWeekString, keyed by fullDayName instead of
     * shortDayName.
     */
    val fullDaysOfWeekString: Map<String, Int> =
        mapOf(
            DateTimeFormatUtils.fullDayName(1) to (if (daySunday) 1 else null),
            DateTimeFormatUtils.fullDayName(2) to (if (dayMonday) 2 else null),
            DateTimeFormatUtils.fullDayName(3) to (if (dayTuesday) 3 else null),
            DateTimeFormatUtils.fullDayName(4) to (if (dayWednesday) 4 else null),
            DateTimeFormatUtils.fullDayName(5) to (if (dayThursday) 5 else null),
            DateTimeFormatUtils.fullDayName(6) to (if (dayFriday) 6 else null),
            DateTimeFormatUtils.fullDayName(7) to (if (daySaturday) 7 else null)
        )
            .filterValues { it != null }
            .mapValues { it.value ?: 0 }

    /**
     * Whether or not the action failed for any of the clients of this class schedule.
     */
    fun hasFailedAction(): Boolean {
        // Returns true at the first client whose isActionFailed is set; an empty client list gives
        // false.
        for (c in clients) {
            if (c.isActionFailed) {
                return true
            }
        }
        return false
    }

    /** Whether or not this ClassSchedule's start time is currently unknown. */
    val isTbd: Boolean
        get() = localStartTime == null


    /**
     * Builder object for a ClassSchedule
     */
    class Builder(
        var classes: List<ClassData>? = null,
        var clients: List<Client>? = null,
        var messages: List<String>? = null,
        var action: String? = null,
        var semesterId: Int? = null,
        var id: Int? = null,
        var isAvailable: Boolean? = null,
        var classDescription: ClassDescription? = null,
        var daySunday: Boolean? = null,
        var dayMonday: Boolean? = null,
        var dayTuesday: Boolean? = null,
        var dayWednesday: Boolean? = null,
        var dayThursday: Boolean? = null,
        var dayFriday: Boolean? = null,
        var daySaturday: Boolean? = null,
        var startDateString: String? = null,
        var endDateString: String? = null,
        var startTimeString: String? = null,
        var endTimeString: String? = null,
        var staff: Staff? = null,
        var location: Location? = null
    ) {


        /**
         * Only the lists and the Booleans get defaults (empty lists and false), because the
         * constructor does not accept null for them; every other property passes through and stays
         * null when unset.
         */
        fun build(): ClassSchedule {
            return ClassSchedule(
                classes ?: listOf(),
                clients ?: listOf(),
                messages ?: listOf(),
                action,
                semesterId,
                id,
                isAvailable ?: false,
                classDescription,
                daySunday ?: false,
                dayMonday ?: false,
                dayTuesday ?: false,
                dayWednesday ?: false,
                dayThursday ?: false,
                dayFriday ?: false,
                daySaturday ?: false,
                startDateString,
                endDateString,
                startTimeString,
                endTimeString,
                staff,
                location
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassSchedule> {
            // The suppression covers the cast of the nullable-element class list to
            // List<ClassData> when the constructor is called below.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClassSchedule {
                // Each list starts with the count that writeToParcel wrote, followed by that many
                // entries. readParcelable can return null, so the list is typed ClassData? until
                // the cast.
                val classCount = parcel.readInt()
                val classes = ArrayList<ClassData?>(classCount)
                repeat(classCount) {
                    classes.add(parcel.readParcelable(ClassSchedule::class.java.classLoader))
                }
                // Clients are read straight through Client.CREATOR with no null marker, matching
                // writeToParcel, which calls writeToParcel on each client directly.
                val clientCount = parcel.readInt()
                val clients = ArrayList<Client>(clientCount)
                repeat(clientCount) {
                    clients.add(Client.CREATOR.createFromParcel(parcel))
                }
                // writeToParcel always writes a non-null list, so the non-null assertion only
                // fails if the parcel came from somewhere else or is out of step.
                val messages = parcel.createStringArrayList()!!
                val action = parcel.readString()
                // A presence flag comes before each nullable Int. The second readInt runs only
                // when the flag is non-zero, so a null id uses one slot and a present id uses two,
                // exactly as writeToParcel writes them.
                val semesterId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
                val id = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
                // Booleans travel as ints, where 1 means true and 0 means false.
                val isAvailable = parcel.readInt() != 0
                val classDescription = parcel.readSerializable() as ClassDescription?
                val daySunday = parcel.readInt() != 0
                val dayMonday = parcel.readInt() != 0
                val dayTuesday = parcel.readInt() != 0
                val dayWednesday = parcel.readInt() != 0
                val dayThursday = parcel.readInt() != 0
                val dayFriday = parcel.readInt() != 0
                val daySaturday = parcel.readInt() != 0
                val startDateString = parcel.readString()
                val endDateString = parcel.readString()
                val startTimeString = parcel.readString()
                val endTimeString = parcel.readString()
                val staff = parcel.readParcelable<Staff>(ClassSchedule::class.java.classLoader)
                // Location has a presence flag followed by its own fields, while staff relies on
                // readParcelable, which records null by itself.
                val location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null
                return ClassSchedule(
                    classes as List<ClassData>,
                    clients,
                    messages,
                    action,
                    semesterId,
                    id,
                    isAvailable,
                    classDescription,
                    daySunday,
                    dayMonday,
                    dayTuesday,
                    dayWednesday,
                    dayThursday,
                    dayFriday,
                    daySaturday,
                    startDateString,
                    endDateString,
                    startTimeString,
                    endTimeString,
                    staff,
                    location
                )
            }

            // Returns an array of the requested size in which every slot is null.
            override fun newArray(size: Int): Array<ClassSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of the writes here is the parcel format; adding, removing or reordering a field
     * requires the same change in createFromParcel, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(classes.size)
        for (cls in classes) {
            parcel.writeParcelable(cls, flags)
        }
        parcel.writeInt(clients.size)
        for (client in clients) {
            client.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(messages)
        parcel.writeString(action)
        // Writes 0 for null, or writes 1 followed by the value, so that createFromParcel can tell
        // null apart from a real 0.
        semesterId.let { id ->
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
        }
        // this.id is used because the lambda parameter, also named id, would otherwise hide the
        // property.
        this.id.let { id ->
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
        }
        parcel.writeInt(if (isAvailable) 1 else 0)
        // classDescription is written with Java serialization, not as a Parcelable, and
        // readSerializable reads it back.
        parcel.writeSerializable(classDescription)
        parcel.writeInt(if (daySunday) 1 else 0)
        parcel.writeInt(if (dayMonday) 1 else 0)
        parcel.writeInt(if (dayTuesday) 1 else 0)
        parcel.writeInt(if (dayWednesday) 1 else 0)
        parcel.writeInt(if (dayThursday) 1 else 0)
        parcel.writeInt(if (dayFriday) 1 else 0)
        parcel.writeInt(if (daySaturday) 1 else 0)
        parcel.writeString(startDateString)
        parcel.writeString(endDateString)
        parcel.writeString(startTimeString)
        parcel.writeString(endTimeString)
        // writeParcelable accepts null staff without a separate flag.
        parcel.writeParcelable(staff, flags)
        // Location is written with an explicit presence flag and then its own fields, which
        // matches the conditional Location.CREATOR read in createFromParcel.
        location.let { loc ->
            if (loc == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                loc.writeToParcel(parcel, flags)
            }
        }
    }
}
