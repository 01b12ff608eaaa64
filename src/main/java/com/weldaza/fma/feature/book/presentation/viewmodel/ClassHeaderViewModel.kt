/*
 * Turns a class entity, its settings and an enrollment flag, each pushed in through a setter, into
 * display texts and flags for a class header. Mapped LiveData derive single values from one source
 * each. Three MediatorLiveData combine several sources, caching each source's last value in local
 * variables and recomputing on every emission. The calendar actions load the user's calendars
 * through one use case and add the class with another, reporting results through callbacks
 * launched in viewModelScope.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendarUseCase
import com.weldaza.fma.feature.book.domain.interactor.GetUserCalendarsUseCase
import format.defaultDateFormat
import app.format.formatDate
import format.formatDuration
import format.formatStartDate
import format.formatTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import settings.ClassSettings
import visit.BookingSlotEntity
import app.visit.BookingSlotData
import app.visit.ClassDateEntity
import app.visit.ClassEntity
import visit.ClassLocationEntity
import visit.UserCalendarEntity

class ClassHeaderViewModel(
    private val sharedCalendarEnabled: MediatorLiveData<Boolean>,
    internal val getUserCalendars: GetUserCalendarsUseCase,
    internal val addClassesToCalendar: AddClassesToCalendarUseCase
) : ViewModel() {

    /**
     * Internal so AddToCalendarSuspend can read the current class when adding it to a calendar.
     */
    internal val classData = MutableLiveData<ClassEntity>()
    private val isEnrollmentClass = MutableLiveData<Boolean>()
    private val bookingEntity = MutableLiveData<ClassSettings>()

    private val closeEvent = SingleLiveEvent<Boolean>()
    val closeEventLiveData: LiveData<Boolean> = closeEvent

    /**
     * Each mapped value appears only after classData first receives a value, and updates only
     * while observed.
     */
    val nameText: LiveData<String> = classData.map { it.className }
    val dateText: LiveData<String> = classData.map { getDateText(it.dateTime) }
    val timeText: LiveData<String> = classData.map { getTimeText(it.dateTime) }
    val durationText: LiveData<String> = classData.map { getDurationText(it.dateTime) }
    val locationText: LiveData<String> = classData.map { it.location.name }
    val capacity: LiveData<Int> = classData.map { it.bookingSlot.getCapacity() }
    /**
     * False only for a canceled booking slot; every other slot type enables the header.
     */
    val enabledFlag: LiveData<Boolean> = classData.map { it.bookingSlotData !is BookingSlotData.Canceled }
    val enrollmentFlag: LiveData<Boolean> = bookingEntity.map { it.showClassDuration }
    val showRoom = MediatorLiveData<Boolean>()
    val showCapacity = MediatorLiveData<Boolean>()
    val bookingEnabled = MediatorLiveData<Boolean>()

    internal fun ClassLocationEntity?.getName(): String {
        return when (this) {
            is ClassLocationEntity.Named -> this.name
            else -> ""
        }
    }

    /**
     * Slot types without a capacity, and null, yield zero.
     */
    internal fun BookingSlotEntity?.getCapacity(): Int {
        return when (this) {
            is BookingSlotEntity.Spots -> this.capacity
            is BookingSlotEntity.Waitlist -> this.capacity
            is BookingSlotEntity.Open -> this.capacity
            else -> 0
        }
    }

    init {
        // The cached flags start false, so until both sources have emitted, the missing side
        // counts as false and the room stays hidden.
        showRoom.apply {
            var showClassRoom = false
            var hasAssignedRoom = false

            fun updateValue() {
                value = showClassRoom && hasAssignedRoom
            }
            addSource(bookingEntity) { newValue ->
                showClassRoom = newValue.showClassRoom
                updateValue()
            }
            addSource(classData) { newValue ->
                hasAssignedRoom = newValue.location !is ClassLocationEntity.NotAssigned
                updateValue()
            }
        }
        showCapacity.apply {
            var showClassCapacity = false
            var classCapacity = 0
            var isBookable = false

            fun updateValue() {
                // Example: capacity shown in settings and a Waitlist slot with capacity 0 gives
                // false, while capacity 12 gives true; a Spots slot never shows capacity.
                value = showClassCapacity && isBookable && classCapacity > 0
            }

            addSource(bookingEntity) { newValue ->
                showClassCapacity = newValue.showClassCapacity
                updateValue()
            }

            addSource(classData) { newValue ->
                classCapacity = newValue.capacity
                isBookable =
                    newValue.bookingSlot is BookingSlotEntity.Waitlist || newValue.bookingSlot is BookingSlotEntity.Open
                updateValue()
            }
        }

        // Recomputes computeBookable from the latest cached value of all four sources whenever any
        // one of them emits.
        bookingEnabled.apply {
            var classBooked = false
            var isEnrollment = false
            var classBooking = false
            var enrollmentBooking = false
            var addCalendarEnabled = false

            fun updateValue() {
                value = computeBookable(
                    classBooked,
                    isEnrollment,
                    classBooking,
                    enrollmentBooking,
                    addCalendarEnabled
                )
            }

            addSource(classData) { newValue ->
                classBooked = newValue?.bookingSlot is BookingSlotEntity.BookingSlotEntityContent
                updateValue()
            }

            addSource(isEnrollmentClass) {
                isEnrollment = it
                updateValue()
            }

            addSource(bookingEntity) { newValue ->
                classBooking = newValue.enableClassBooking
                enrollmentBooking = newValue.enableEnrollmentBooking
                updateValue()
            }

            addSource(sharedCalendarEnabled) { isCalendarEnabled ->
                addCalendarEnabled = isCalendarEnabled
                updateValue()
            }

        }
    }

    // Offered when the class is already booked or cannot be booked in the app, and the calendar is enabled
    private fun computeBookable(
        isBooked: Boolean,
        isEnrollment: Boolean,
        classBookingEnabled: Boolean,
        enrollmentBookingEnabled: Boolean,
        isCalendarEnabled: Boolean
    ): Boolean {
        // For a regular class this reduces to classBookingEnabled, and for an enrollment class to
        // enrollmentBookingEnabled. Example: an enrollment class with enrollment booking off, not
        // booked, with the calendar on, gives available false, so the result is true.
        val isBookingAvailable = (isEnrollment || classBookingEnabled) && (!isEnrollment || enrollmentBookingEnabled)
        return ((isBooked || !isBookingAvailable) && isCalendarEnabled)
    }

    internal fun getDateText(date: ClassDateEntity): String {
        // A date without a time yields an empty string when formatDate returns null.
        return when (date) {
            is ClassDateEntity.DateOnlyTime -> formatDate(date.date, defaultDateFormat).orEmpty()
            is ClassDateEntity.DateTimeRange -> formatStartDate(date.start, defaultDateFormat)
        }
    }

    internal fun getTimeText(date: ClassDateEntity): String {
        // Classes with only a date show the literal TBD instead of a time.
        return when (date) {
            is ClassDateEntity.DateOnlyTime -> "TBD"
            is ClassDateEntity.DateTimeRange -> formatTime(date.start)
        }
    }

    internal fun getDurationText(date: ClassDateEntity): String {
        // Only a start and end pair gives a duration, wrapped in parentheses.
        return when (date) {
            is ClassDateEntity.DateTimeRange -> "(" + formatDuration(date.start, date.end) + ")"
            else -> ""
        }
    }

    fun setClassData(entity: ClassEntity) {
        // postValue applies the entity later on the main thread, so classData.value, which
        // AddToCalendarSuspend reads, can still hold the previous class right after this call.
        classData.postValue(entity)
    }

    fun setBookingEntity(entity: ClassSettings) {
        bookingEntity.postValue(entity)
    }

    fun setEnrollmentClass(isEnrollment: Boolean) {
        isEnrollmentClass.postValue(isEnrollment)
    }

    fun signalClose() {
        // Posted, so it may be called from any thread.
        closeEvent.postValue(true)
    }

    fun addToCalendar(calendarId: Long, callback: (Resource2<Boolean>) -> Unit) {
        // The callback runs inside viewModelScope, so it is skipped if the ViewModel is cleared
        // before the add finishes.
        viewModelScope.launch {
            val result = Resource2.of(AddToCalendarSuspend(this@ClassHeaderViewModel, calendarId))
            callback.invoke(result)
        }
    }

    /** Adds the class to the user's first calendar, if they have one. */
    fun addToCalendar(callback: (Resource2<Boolean>) -> Unit) {
        // With no calendars it reports Success(false) and makes no add call; otherwise only the
        // first calendar's id is used.
        loadUserCalendars { calendars ->
            calendars.firstOrNull()?.let { addToCalendar(it.id, callback) } ?: callback(Resource2.Success(false))
        }
    }

    fun loadUserCalendars(callback: (List<UserCalendarEntity>) -> Unit) {
        // The whole calendar list, possibly empty, is handed to the callback.
        viewModelScope.launch {
            callback.invoke(getUserCalendars())
        }
    }

    companion object

}
