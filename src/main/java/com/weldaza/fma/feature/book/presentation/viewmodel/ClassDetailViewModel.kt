/*
 * Runs the class detail screen: loadClass collects one class through a flow, stores it in
 * classLiveData and hands parts of it to child view models, while MediatorLiveData blocks cache
 * the latest class, settings, enrollment flag, spot-selection state and reservation in local
 * variables and recompute button texts, messages and visibility flags whenever any of them
 * changes. User actions such as primaryAction, secondaryAction, cancelClass, leaveWaitlist and
 * handleSyreNixResult run coroutines on viewModelScope. These call interactors, mostly through
 * RemoteCall, log breadcrumbs and analytics, and report results as SpotEvent values or
 * ClassDetailError values. A pending spot reservation is kept in syreNixReservationId and
 * syreNixSpotId between spot selection, booking and confirmation. The loading indicator is driven
 * by a shared counter, so every showLoading must be matched by exactly one hideLoading.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.BreadcrumbCategory
import analytics.BreadcrumbEvent
import analytics.BreadcrumbScreen
import analytics.Breadcrumbs
import bookingparams.AddClientToClassParams
import bookingparams.AddClientToWaitlistParams
import bookingparams.GetClassDetailsParams
import bookingparams.GetClassDetailsStateParams
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbStatus
import breadcrumbs.StatusName
import cancellation.CancelClassParams
import cancellation.CancelWaitlistParams
import cancellationstate.CancellationState
import app.classes.mapping.ClassBookingActions
import classdetail.ClassDetailError
import classdetail.ClassSummary
import app.syrenix.state.SpotEvent
import settings.ClassSettings
import settings.FitmetrixSettings
import profile.param.UserProfileParam
import com.android.volley.NoConnectionError
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.asResource
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.AddClientToWaitlist
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.book.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetUniqueId
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.galrelor.syrenix.domain.ClassId
import com.galrelor.syrenix.domain.ClientId
import com.galrelor.syrenix.domain.SyreNixState
import com.galrelor.syrenix.domain.Reservation
import com.galrelor.syrenix.domain.ReservationId
import com.galrelor.syrenix.domain.SpotId
import com.galrelor.syrenix.domain.VisitId
import com.galrelor.syrenix.domain.usecase.GetReservationUseCase
import com.galrelor.syrenix.domain.usecase.SyreNixBookingUseCase
import com.galrelor.syrenix.domain.usecase.SyreNixSpotSelectionUseCase
import com.galrelor.syrenix.ui.param.ClassConfigurationAndroid
import com.galrelor.syrenix.ui.param.SiteConfigurationAndroid
import com.galrelor.syrenix.ui.result.ReservationResult
import entity.BookingStatus
import app.visit.BookingSlotData
import app.visit.ClassEntity
import entity.ClassTime
import app.visit.BookingState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import message.ErrorMessage
import messagestate.ErrorMessageState
import network.NetworkUnavailableException
import requiredinfo.RequiredInfoState
import spotreservation.toSpotReservation
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Constructor parameters without val (location mode, class settings, sign-in, calendars) are used
 * only while the view model is built, in init or in child view model construction.
 * getSubscriberClientHasRequiredInfo, isSyreNixClass and getVisitCancellationState are internal
 * rather than private, so other code in the same module can reach them; none of the three is
 * called directly in this class body.
 */
class ClassDetailViewModel(
    private val getClassDetails: GetClassDetails,
    private val getClassDetailsState: GetClassDetailsState,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getClientId: GetClientId,
    private val getUniqueId: GetUniqueId,
    internal val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    internal val isSyreNixClass: SyreNixSpotSelectionUseCase,
    private val getReservation: GetReservationUseCase,
    private val confirmReservation: SyreNixBookingUseCase,
    getLocationMode: GetLocationMode,
    getClassSettings: GetClassSettings,
    signInClient: SignInClient,
    getUserCalendars: GetClasses,
    addClassesToCalendar: AddClassesToCalendar,
    private val addClientToClass: AddClientToClass,
    private val addClientToWaitlist: AddClientToWaitlist,
    internal val getVisitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    private val cancelWaitlist: CancelWaitlist,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getClientProfile: GetClientProfile,
) : ViewModel() {

    /**
     * Non-null means a spot has been reserved through handleSyreNixResult but not yet confirmed.
     * executeBookingAction skips spot selection while it is set, and loadClass and
     * finishClassBooking route to finishSyreNixBooking while it is set. finishSyreNixBooking
     * clears it before confirming and puts it back if confirmation fails.
     */
    private var syreNixReservationId: ReservationId? = null
    /**
     * Spot chosen together with the reservation; when non-null, finishSyreNixBooking moves the
     * reservation with changeSpot instead of plain confirm.
     */
    private var syreNixSpotId: SpotId? = null

    /**
     * Written with value, not postValue, inside loadClass, so code later in the same callback
     * (child view models, onLoaded, primaryAction) already sees the new class.
     */
    private val classLiveData = MutableLiveData<ClassEntity>()
    /**
     * Starts with ClassSettings.DEFAULT so every mediator has settings to combine before the
     * settings flow in init emits; init replaces it, falling back to DEFAULT again on error.
     */
    private val classSettingsLiveData = MutableLiveData(ClassSettings.DEFAULT)
    /**
     * Latest reservation found by getSpotReservation; null when there is none or the lookup threw.
     */
    private val syreNixReservation = MutableLiveData<Reservation?>()
    /**
     * Set only by loadClass; false until the first load.
     */
    private val isEnrollmentLiveData = MutableLiveData(false)
    /**
     * Has no initial value, so the matching source in addToCalendarEnabled does not fire until
     * setCalendarPermissionDeniedPermanently is called; until then the calendar option counts as
     * disabled.
     */
    private val calendarPermissionDeniedPermanently = MutableLiveData<Boolean>()
    /**
     * Posted from many coroutines with postValue and exposed to the screen only as read-only
     * LiveData through spotEvents.
     */
    private val spotEvent = SingleLiveEvent<SpotEvent>()
    val spotEvents: LiveData<SpotEvent> = spotEvent

    /**
     * Receives the required-info result when handleBookingAction finds billing incomplete or the
     * profile invalid, so the screen can ask for the missing data.
     */
    private val requiredInfoEvent = SingleLiveEvent<RequiredInfoState>()
    val requiredInfo: LiveData<RequiredInfoState> = requiredInfoEvent

    /**
     * True only when settings enable add-to-calendar and a permission report has said it is not
     * permanently denied. For example, enableAddToCalendar true with no permission report yet
     * gives false; a later report of false then turns it true. Its value is also read directly
     * when booking success events are built.
     */
    private val addToCalendarEnabled = MediatorLiveData<Boolean>().apply {
        var addCalendarEnabled = false
        var permissionNotDeniedPermanently = false

        fun isEnabled() = addCalendarEnabled && permissionNotDeniedPermanently

        addSource(classSettingsLiveData) {
            addCalendarEnabled = it.enableAddToCalendar
            value = isEnabled()
        }
        addSource(calendarPermissionDeniedPermanently) {
            permissionNotDeniedPermanently = !it
            value = isEnabled()
        }
    }

    /**
     * For each new class value, launches a coroutine running SyreNixSuspendFunction with this
     * mediator, the view model and the class. Its value feeds the button texts and visibility
     * flags. primaryButtonVisibility stays hidden until this state has emitted at least once.
     */
    private val syreNixState = MediatorLiveData<SyreNixState>().apply {
        addSource(classLiveData) {
            viewModelScope.launch(block = SyreNixSuspendFunction(this, this@ClassDetailViewModel, it))
        }
    }

    /**
     * Receives settings from init and class data and the enrollment flag from loadClass; the
     * calendarHelper getter below returns this same instance.
     */
    val classHeaderViewModel = ClassHeaderViewModel(
        addToCalendarEnabled,
        getUserCalendars,
        addClassesToCalendar
    )

    /** Adds the class to the device calendar. */
    val calendarHelper: ClassHeaderViewModel
        get() = classHeaderViewModel
    /**
     * These child view models are fed from init (booking settings) and from loadClass (booking
     * state, location, class info, check-in state); getSpotReservation feeds
     * spotReservationViewModel.
     */
    val bookingViewModel = BookingViewModel()
    val classLocationViewModel = ClassLocationViewModel()
    val spotReservationViewModel = SpotReservationViewModel()
    val checkInViewModel = CheckInViewModel(signInClient)
    val classInfoViewModel = ClassInfoViewModel()
    val errorMessageState = ErrorMessageState()

    /**
     * Booking, cancel, waitlist-leave and cancellation-state failures are posted here; class load
     * failures go to errorMessageState and classLoadError instead.
     */
    val errorLiveData = MutableLiveData<ClassDetailError>()

    /**
     * Shows class_no_booking_online whenever mobile booking is off for this kind of class;
     * otherwise shows the message ClassBookingActions picks for the class and login state. Because
     * && binds tighter than ||, the check reads (not enrollment and class booking on) or
     * (enrollment and enrollment booking on). For example, a regular class with enableClassBooking
     * false shows class_no_booking_online even when the class has its own message.
     */
    val bookingMessage = MediatorLiveData<Int>().apply {
        var isEnrollment = false
        var isMobileBookingEnabled = false
        var messageStringRes = R.string.empty_message

        @StringRes
        fun message(): Int =
            if (isMobileBookingEnabled) messageStringRes else R.string.class_no_booking_online

        addSource(isEnrollmentLiveData) {
            isEnrollment = it
            value = message()
        }
        addSource(classSettingsLiveData) {
            isMobileBookingEnabled =
                !isEnrollment && it.enableClassBooking || isEnrollment && it.enableEnrollmentBooking
            value = message()
        }
        addSource(classLiveData) {
            // The class can be null here, so the message falls back to empty_message until a class
            // is loaded.
            messageStringRes = if (it == null) {
                R.string.empty_message
            } else {
                ClassBookingActions.bookingMessage(it, getUserLoginStatus.isAuthenticated())
            }
            value = message()
        }
    }

    /**
     * Recomputed from the latest class and from whether spot selection is available (state Enabled
     * with at least one spot). primaryAction switches on this resource id, so the text shown also
     * decides which action a tap runs.
     */
    val primaryButtonText = MediatorLiveData<Int>().apply {
        var data: ClassEntity? = null
        var syreNix = false
        value = R.string.empty_message

        fun update() {
            val classEntity = data
            value = if (classEntity == null) {
                R.string.empty_message
            } else {
                ClassBookingActions.primaryButtonText(classEntity, getUserLoginStatus.isAuthenticated(), syreNix)
            }
        }

        addSource(classLiveData) {
            data = it
            update()
        }
        addSource(syreNixState) {
            syreNix = isSyreNixAvailable(it)
            update()
        }
    }

    /**
     * The live stream icon appears only next to the join-live-stream text; every other text sets
     * null, which is why the nullability lint check is suppressed.
     */
    @SuppressLint("NullSafeMutableLiveData")
    val primaryButtonIcon = MediatorLiveData<Int>().apply {
        value = null
        addSource(primaryButtonText) {
            value = if (it == R.string.action_join_live_stream) R.drawable.ic_live_stream else null
        }
    }

    /**
     * Unlike the primary text, the SyreNix flag here only checks for the Enabled state and ignores
     * spotCount. For example, Enabled with spotCount 0 passes false to the primary text but true
     * here.
     */
    val secondaryButtonText = MediatorLiveData<Int>().apply {
        var data: ClassEntity? = null
        var syreNix = false
        value = R.string.empty_message

        fun update() {
            val classEntity = data
            value = if (classEntity == null) {
                R.string.empty_message
            } else {
                ClassBookingActions.secondaryButtonText(classEntity, getUserLoginStatus.isAuthenticated(), syreNix)
            }
        }

        addSource(classLiveData) {
            data = it
            update()
        }
        addSource(syreNixState) {
            syreNix = it is SyreNixState.Enabled
            update()
        }
    }

    /**
     * Reset to false when a load starts and set to true when it fails, so a retry clears the error
     * state first.
     */
    val classLoadError = MutableLiveData(false)

    /**
     * The instructor is shown only when settings allow it and the booking state is not None;
     * before any class arrives, staffMasked stays false and settings alone decide.
     */
    val staffVisibility = MediatorLiveData<Boolean>().apply {
        var staffMasked = false
        var showStaffSetting = false

        fun isVisible() = showStaffSetting && !staffMasked

        addSource(classLiveData) {
            staffMasked = it?.bookingState is BookingState.None
            value = isVisible()
        }
        addSource(classSettingsLiveData) {
            showStaffSetting = it.showInstructor
            value = isVisible()
        }
    }

    /**
     * Set from the location mode in init: shown for multi-location setups and also when the mode
     * fails to load, because the error branch treats it as not single-location.
     */
    val locationNameVisibility = MutableLiveData(false)

    /**
     * Visible only for a booked class with spot selection Enabled and a reservation present.
     * isThereSpotReservation is either true or null, never false, and stays null until a
     * reservation arrives. finishSyreNixBooking reads this value to decide whether to post its own
     * booking confirmation.
     */
    val spotReservationVisibility = MediatorLiveData<Boolean>().apply {
        var isClassBooked = false
        var isSyreNixEnabled = false
        var isThereSpotReservation: Boolean? = null

        fun isVisible() = isClassBooked && isSyreNixEnabled && isThereSpotReservation != null

        addSource(classLiveData) {
            isClassBooked = it.bookingStatus is BookingStatus.Booked
            value = isVisible()
        }
        addSource(syreNixState) {
            isSyreNixEnabled = it is SyreNixState.Enabled
            value = isVisible()
        }
        addSource(syreNixReservation) {
            isThereSpotReservation = if (it != null) true else null
            value = isVisible()
        }
    }

    /**
     * Remaining minutes are computed once, when a class value arrives, and are not refreshed as
     * time passes. With a 30-minute window, a booked class starting in 20 minutes gives 20, which
     * is inside 0..30, so it is visible; starting in 45 minutes gives 45, so it is hidden. Ten
     * minutes after the start the value is -10, so only isClassInProgress can show it.
     */
    val checkInVisibility = MediatorLiveData<Boolean>().apply {
        var isBooked = false
        var checkInWindowInMinutes = 0
        var remainingTimeToStartInMinutes = -1
        var isClassInProgress = false

        // Visible for a booked class inside the check-in window or while it is running
        fun isVisible() = isBooked &&
            (remainingTimeToStartInMinutes in 0..checkInWindowInMinutes || isClassInProgress)

        addSource(classSettingsLiveData) {
            checkInWindowInMinutes = it.classSignInWindowMin
            value = isVisible()
        }
        addSource(classLiveData) {
            isBooked = it?.bookingStatus is BookingStatus.Booked
            // An Anytime class counts as starting now (0), which falls inside any non-negative
            // window. MINUTES.between truncates, so a start 59 seconds away counts as 0.
            remainingTimeToStartInMinutes = when (val classTime = it.classTime) {
                is ClassTime.Anytime -> 0
                is ClassTime.Scheduled ->
                    ChronoUnit.MINUTES.between(ZonedDateTime.now(), classTime.start).toInt()
            }
            // Both bounds are exclusive, so the exact start and end instants do not count as in
            // progress.
            isClassInProgress = when (val classTime = it.classTime) {
                is ClassTime.Anytime -> false
                is ClassTime.Scheduled -> {
                    val now = ZonedDateTime.now()
                    now.isAfter(classTime.start) && now.isBefore(classTime.end)
                }
            }
            value = isVisible()
        }
    }

    /**
     * Date and time are shown only for scheduled classes; Anytime classes and a null class hide
     * them.
     */
    val dateTimeVisibility: LiveData<Boolean> =
        classLiveData.map { it?.classTime is ClassTime.Scheduled }

    /**
     * Needs all three: the first SyreNix state has arrived, mobile sign-up is on for this kind of
     * class, and no booking message is showing. For example, a regular class with
     * enableClassBooking true, a SyreNix state received and an empty booking message is visible;
     * any non-empty message hides the button.
     */
    val primaryButtonVisibility = MediatorLiveData<Boolean>().apply {
        var syreNixDone = false
        var isEnrollment = false
        var enrollmentMobileSignUpEnabled = false
        var classMobileSignUpEnabled = false
        var isMessage = false

        fun isVisible() = syreNixDone &&
            (isEnrollment && enrollmentMobileSignUpEnabled || !isEnrollment && classMobileSignUpEnabled) &&
            !isMessage

        addSource(isEnrollmentLiveData) {
            isEnrollment = it
            value = isVisible()
        }
        addSource(classLiveData) {
            // A null class counts as showing a message, so the button stays hidden until a class
            // loads.
            isMessage = !(it != null &&
                ClassBookingActions.bookingMessage(it, getUserLoginStatus.isAuthenticated()) == R.string.empty_message)
            value = isVisible()
        }
        addSource(classSettingsLiveData) {
            classMobileSignUpEnabled = it.enableClassBooking
            enrollmentMobileSignUpEnabled = it.enableEnrollmentBooking
            value = isVisible()
        }
        addSource(syreNixState) {
            syreNixDone = true
            value = isVisible()
        }
    }

    /**
     * Passes false for the spot-selection flag, so this reflects only whether the class itself has
     * a primary text, whatever the SyreNix state is.
     */
    val primaryButtonTextVisibility: LiveData<Boolean> =
        classLiveData.map {
            !(it != null &&
                ClassBookingActions.primaryButtonText(it, getUserLoginStatus.isAuthenticated(), false) ==
                R.string.empty_message)
        }

    /**
     * Reads as (book-multiple on, class bookable, no Fitmetrix, no spot selection) or
     * booked-or-waitlisted. A booked or waitlisted class always shows the button, which
     * secondaryAction then uses for cancel or leave-waitlist. A bookable class shows it only for
     * book-multiple.
     */
    val secondaryButtonVisibility = MediatorLiveData<Boolean>().apply {
        var isFitmetrix = false
        var isBookMultipleEnabled = false
        var isEnrollment = false
        var isBookable = false
        var isSyreNixEnabled = false
        var isBookedOrWaitlisted = false

        fun isVisible() =
            isBookMultipleEnabled && isBookable && !isFitmetrix && !isSyreNixEnabled || isBookedOrWaitlisted

        addSource(classSettingsLiveData) {
            isFitmetrix = it.fitmetrixSettings is FitmetrixSettings.Enabled
            isBookMultipleEnabled = it.showBookMultiple && !isEnrollment
            value = isVisible()
        }
        addSource(classLiveData) {
            val bookingStatus = it?.bookingStatus
            isBookable = bookingStatus is BookingStatus.Bookable || bookingStatus is BookingStatus.BookableWithPurchase
            isBookedOrWaitlisted = bookingStatus is BookingStatus.Booked || bookingStatus is BookingStatus.Waitlisted
            value = isVisible()
        }
        addSource(isEnrollmentLiveData) {
            isEnrollment = it
            value = isVisible()
        }
        addSource(syreNixState) {
            isSyreNixEnabled = it is SyreNixState.Enabled
            value = isVisible()
        }
    }

    /**
     * Posted true by showLoading and false by hideLoading once refreshLoadingCount falls below 1.
     */
    val isLoading = MutableLiveData(false)

    // Number of running operations that keep the loading indicator visible
    private val refreshLoadingCount = AtomicInteger(0)

    /**
     * The Fitmetrix button appears only when Fitmetrix is enabled in settings and the class is
     * bookable, with or without a purchase.
     */
    val fitmetrixButtonVisibility = MediatorLiveData<Boolean>().apply {
        var isEnabled = false
        var isBookable = false

        fun isVisible() = isEnabled && isBookable

        addSource(classSettingsLiveData) {
            isEnabled = it.fitmetrixSettings is FitmetrixSettings.Enabled
            value = isVisible()
        }
        addSource(classLiveData) {
            val bookingStatus = it?.bookingStatus
            isBookable = bookingStatus is BookingStatus.Bookable || bookingStatus is BookingStatus.BookableWithPurchase
            value = isVisible()
        }
    }

    /**
     * Recomputed from each settings value through StatusTextMapper.
     */
    val statusText: LiveData<String> = classSettingsLiveData.map(StatusTextMapper()::apply)

    /**
     * Both flows are collected for the life of viewModelScope. A failure is logged and replaced by
     * a fallback (multi-location, or default settings), so the screen still gets values.
     */
    init {
        getLocationMode()
            .asResource()
            .onEach { result ->
                val isSingleLocation = when (result) {
                    is Resource.Success -> result.data.isSingleLocation
                    is Resource.Error -> {
                        Logger.e(result.throwable, "Error fetching location mode.")
                        false
                    }
                }
                locationNameVisibility.postValue(!isSingleLocation)
            }
            .launchIn(viewModelScope)

        getClassSettings()
            .asResource()
            .onEach { result ->
                val settings = when (result) {
                    is Resource.Success -> result.data
                    is Resource.Error -> {
                        Logger.e(result.throwable, "Error fetching class settings. Emitting default values ")
                        ClassSettings.DEFAULT
                    }
                }
                // The header and booking children receive settings directly; classSettingsLiveData
                // is posted last, and postValue delivers it on a later main-thread pass.
                classHeaderViewModel.setBookingEntity(settings)
                bookingViewModel.submitEntity(settings)
                classSettingsLiveData.postValue(settings)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Hands the Fitmetrix settings and client id to ClassBookingActions, which chooses the event
     * for this class. A missing settings value yields null, and handleBookingAction then stops
     * without doing anything.
     */
    private fun getPrimaryAction(clientId: String, classEntity: ClassEntity): SpotEvent? {
        val settings = classSettingsLiveData.value ?: return null
        return ClassBookingActions.primaryAction(classEntity, settings.fitmetrixSettings, clientId)
    }

    /**
     * Adds the client to the waitlist. On success it logs and posts RequestWaitlistSuccess; on
     * failure it posts BookingFailed and reloads the class so the screen shows the current server
     * state. loadClass adds its own showLoading/hideLoading pair when its flow starts.
     */
    private suspend fun requestWaitList(data: ClassEntity, locationId: Long) {
        showLoading()
        val result = RemoteCall.execute {
            addClientToWaitlist(AddClientToWaitlistParams(data.id))
        }
        when (result) {
            is Resource.Success -> {
                trackBooking(BreadcrumbStatus.completed)
                Analytics.getInstance().logEvent(
                    "CrossRegionalWaitlistClientsToClasses",
                    mapOf("classID" to data.id.toString())
                )
                spotEvent.postValue(SpotEvent.BookingAction.RequestWaitlistSuccess(data))
            }
            is Resource.Error -> {
                trackBooking(BreadcrumbStatus.failed)
                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to data.id.toString(),
                        "errorMessage" to result.throwable.message.toString(),
                        "isWaitList" to (data.bookingStatus is BookingStatus.Waitlistable).toString()
                    )
                )
                errorLiveData.postValue(ClassDetailError.BookingFailed)
                loadClass(data.id, locationId, isEnrollmentLiveData.value.orFalse())
            }
        }
        hideLoading()
    }

    /**
     * Logs a bookClass breadcrumb with the given status: started, completed or failed.
     */
    private fun trackBooking(status: StatusName) {
        Breadcrumbs.log(
            BreadcrumbEvent.bookClass,
            BreadcrumbScreen.classDetails,
            BreadcrumbCategory.booking,
            BreadcrumbAction.addClient,
            status
        )
    }

    /**
     * isLate only chooses between the lateCancel and cancel breadcrumb actions.
     */
    private fun trackCancel(isLate: Boolean, status: StatusName) {
        Breadcrumbs.log(
            BreadcrumbEvent.cancelClass,
            BreadcrumbScreen.classDetails,
            BreadcrumbCategory.booking,
            if (isLate) BreadcrumbAction.lateCancel else BreadcrumbAction.cancel,
            status
        )
    }

    /**
     * Returns the stored client id when there is one. Otherwise it loads the profile with account
     * creation enabled and reads the id again. A null result makes executeBookingAction skip
     * booking entirely.
     */
    private suspend fun getClientIdWithCreation(): String? {
        getClientId()?.let { return it }
        // Loading the profile creates the client when it does not exist yet
        getClientProfile(with(UserProfileParam) { createDefault().withAccountCreationEnabled() })
        return getClientId()
    }

    /**
     * Logs the leaveWaitlist breadcrumb with the removeWaitlist action and the given status.
     */
    private fun trackLeaveWaitlist(status: StatusName) {
        Breadcrumbs.log(
            BreadcrumbEvent.leaveWaitlist,
            BreadcrumbScreen.classDetails,
            BreadcrumbCategory.booking,
            BreadcrumbAction.removeWaitlist,
            status
        )
    }

    /**
     * Builds the event that opens spot selection for the current gym's site and location. It loads
     * the selected gym info on every call.
     */
    private suspend fun getSyreNixAction(
        classId: String,
        classScheduleId: String,
    ): SpotEvent.SpotState.SyreNix {
        // Prefers the unique id, then the client id, then an empty string.
        val clientId = getUniqueId() ?: getClientId() ?: ""
        val gymInfo = getSelectedGymInfo.loadSelectedGymInfo()
        return SpotEvent.SpotState.SyreNix(
            ClassConfigurationAndroid(classId, false, false),
            clientId,
            SiteConfigurationAndroid(gymInfo.siteId.toString(), gymInfo.locationId.toString()),
            classScheduleId
        )
    }

    /**
     * Any exception from the lookup becomes a null reservation. SpotChanged is posted only when
     * both the old and the new spot are known and differ: for example, a stored spot A and a
     * fetched spot B post SpotChanged(B), while a first lookup with no stored reservation posts
     * nothing. The child view model gets the reservation plus a spot-selection event for the
     * current class, or null when no class is loaded.
     */
    internal fun getSpotReservation(visitId: VisitId) {
        viewModelScope.launch {
            val reservation = try {
                getReservation(visitId)
            } catch (e: Exception) {
                null
            }
            val spotId = reservation?.spotId
            val currentSpotId = syreNixReservation.value?.spotId
            if (spotId != null && currentSpotId != null && currentSpotId != spotId) {
                spotEvent.postValue(SpotEvent.SpotState.SpotChanged(spotId))
            }
            syreNixReservation.postValue(reservation)
            spotReservationViewModel.setReservation(
                reservation.toSpotReservation(),
                classLiveData.value?.let { getSyreNixAction(it.id.toString(), it.className) }
            )
        }
    }

    /**
     * Runs handleBookingAction in its own coroutine with a loading pair around it.
     */
    private fun handleBooking(classEntity: ClassEntity) {
        viewModelScope.launch {
            showLoading()
            handleBookingAction(classEntity)
            hideLoading()
        }
    }

    /**
     * Every early return first calls hideLoading to balance the showLoading above. Booking goes
     * ahead only when the required-info check succeeds with billingComplete and profileValid both
     * true. Otherwise the required-info state goes to the screen, or BookingFailed is posted when
     * the check itself fails.
     */
    private suspend fun handleBookingAction(classEntity: ClassEntity) {
        showLoading()
        val clientId = getClientId()
        if (clientId == null) {
            hideLoading()
            return
        }
        val action = getPrimaryAction(clientId, classEntity)
        if (action == null) {
            hideLoading()
            return
        }
        when (val result = RemoteCall.execute(RequiredInfoSuspendFunction(this))) {
            is Resource.Success -> {
                val requiredInfoState = result.data
                if (requiredInfoState.billingComplete && requiredInfoState.profileValid) {
                    // The site id doubles as the location id for the booking and waitlist calls,
                    // which use it for the reload after a failure.
                    val locationId = classEntity.location.siteId.toLong()
                    when (action) {
                        is SpotEvent.BookingAction.BookClass -> bookClass(classEntity, locationId)
                        is SpotEvent.BookingAction.RequestWaitlist -> requestWaitList(classEntity, locationId)
                        is SpotEvent.BookingAction.BuyPass,
                        is SpotEvent.BookingAction.OpenFitmetrix -> spotEvent.postValue(action)
                        else -> Logger.d("Primary action triggered with nothing to do")
                    }
                } else {
                    trackBooking(BreadcrumbStatus.failed)
                    requiredInfoEvent.postValue(requiredInfoState)
                }
            }
            is Resource.Error -> {
                trackBooking(BreadcrumbStatus.failed)
                errorLiveData.postValue(ClassDetailError.BookingFailed)
            }
        }
        hideLoading()
    }

    /**
     * After a spot-selection result, a waitlistable class posts ClassWaitlist and a reservable one
     * posts ClassFull, both carrying the current reservation id (null after a Full result).
     * Otherwise the normal booking path runs.
     */
    private fun continueAfterReload(classEntity: ClassEntity, isWaitlist: Boolean, fromSyreNix: Boolean) {
        if (fromSyreNix) {
            if (isWaitlist) {
                spotEvent.postValue(SpotEvent.SpotState.ClassWaitlist(syreNixReservationId))
            } else {
                spotEvent.postValue(SpotEvent.SpotState.ClassFull(syreNixReservationId))
            }
        } else {
            handleBooking(classEntity)
        }
    }

    /**
     * postValue lets this run from any thread; the count, not the flag, tracks how many operations
     * are still running.
     */
    private fun showLoading() {
        refreshLoadingCount.incrementAndGet()
        isLoading.postValue(true)
    }

    /**
     * Does nothing when no class is loaded. Otherwise it reloads the class and acts on its fresh
     * status. Booked and Waitlisted end here, because loadClass has already run
     * finishSyreNixBooking for a booked class with a pending reservation. Any other status goes
     * through handleBooking.
     */
    private fun reloadClassAndContinueBooking(fromSyreNix: Boolean = false) {
        val classEntity = classLiveData.value ?: return
        val locationId = classEntity.location.siteId.toLong()
        loadClass(classEntity.id, locationId, isEnrollmentLiveData.value.orFalse()) {
            when (it.bookingStatus) {
                is BookingStatus.Waitlistable,
                is BookingStatus.WaitlistableWithPurchase -> continueAfterReload(it, true, fromSyreNix)
                is BookingStatus.Reservable,
                is BookingStatus.ReservableWithPurchase -> continueAfterReload(it, false, fromSyreNix)
                is BookingStatus.Booked,
                is BookingStatus.Waitlisted -> Unit
                else -> handleBooking(it)
            }
        }
    }

    /**
     * Hides only when the count drops below 1, so overlapping work keeps the indicator up. For
     * example, with two operations running, the first hide moves 2 to 1 and keeps it visible, and
     * the second moves 1 to 0 and hides it.
     */
    private fun hideLoading() {
        if (refreshLoadingCount.decrementAndGet() < 1) {
            isLoading.postValue(false)
        }
    }

    /**
     * Adds a nonce to the stream address through buildUriWithNonce before posting Join with the
     * new URI.
     */
    private fun joinLiveStreamClicked(liveStreamUri: Uri) {
        viewModelScope.launch {
            showLoading()
            val uri = buildUriWithNonce(liveStreamUri.toString()).toUri()
            spotEvent.postValue(SpotEvent.LiveStreamState.Join(uri))
            hideLoading()
        }
    }

    /**
     * A null state, any non-Enabled state, or Enabled with zero spots counts as unavailable.
     */
    private fun isSyreNixAvailable(state: SyreNixState?): Boolean =
        state is SyreNixState.Enabled && state.spotCount > 0

    /**
     * On success, finishClassBooking refetches the class to finish up. On failure it posts
     * BookingFailed and reloads the class.
     */
    private suspend fun bookClass(data: ClassEntity, locationId: Long) {
        showLoading()
        val result = RemoteCall.execute {
            addClientToClass(AddClientToClassParams(data.id))
        }
        when (result) {
            is Resource.Success -> {
                trackBooking(BreadcrumbStatus.completed)
                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf("classID" to data.id.toString())
                )
                finishClassBooking(data)
            }
            is Resource.Error -> {
                trackBooking(BreadcrumbStatus.failed)
                Analytics.getInstance().logEvent(
                    "CrossRegionalAddClientsToClasses",
                    mapOf(
                        "classID" to data.id.toString(),
                        "errorMessage" to result.throwable.message.toString(),
                        "isWaitList" to (data.bookingStatus is BookingStatus.Waitlistable).toString()
                    )
                )
                errorLiveData.postValue(ClassDetailError.BookingFailed)
                loadClass(data.id, locationId, isEnrollmentLiveData.value.orFalse())
            }
        }
        hideLoading()
    }

    /**
     * Uses the given class or the current one, and returns before any breadcrumb when neither
     * exists. A bookable class with no pending reservation and spots available opens spot
     * selection instead of booking. Once handleSyreNixResult has stored a reservation id, the same
     * path books directly. If no client id can be obtained, nothing happens apart from the loading
     * pair.
     */
    private fun executeBookingAction(classEntity: ClassEntity? = null) {
        val safeClassEntity = classEntity ?: classLiveData.value ?: return
        trackBooking(BreadcrumbStatus.started)
        viewModelScope.launch {
            showLoading()
            if (getClientIdWithCreation() != null) {
                when (safeClassEntity.bookingStatus) {
                    is BookingStatus.Bookable,
                    is BookingStatus.BookableWithPurchase -> {
                        if (syreNixReservationId == null && isSyreNixAvailable(syreNixState.value)) {
                            spotEvent.postValue(
                                getSyreNixAction(safeClassEntity.id.toString(), safeClassEntity.className)
                            )
                        } else {
                            handleBookingAction(safeClassEntity)
                        }
                    }
                    else -> handleBookingAction(safeClassEntity)
                }
            }
            hideLoading()
        }
    }

    /**
     * The success event carries the class, whether add-to-calendar is currently enabled, and the
     * raw spot value when a spot was chosen.
     */
    private fun postBookingConfirmed(classEntity: ClassEntity, spotId: SpotId? = null) {
        spotEvent.postValue(
            SpotEvent.BookingAction.BookingSuccess(
                classEntity,
                addToCalendarEnabled.value.orFalse(),
                spotId?.value
            )
        )
    }

    /**
     * Does nothing without a loaded class. Join goes through nonce signing; Leave and Stopped are
     * forwarded to the screen as they are.
     */
    private fun executeLiveStreamAction() {
        val safeClassEntity = classLiveData.value ?: return
        viewModelScope.launch {
            showLoading()
            when (val action = ClassBookingActions.liveStreamAction(safeClassEntity)) {
                is SpotEvent.LiveStreamState.Join -> joinLiveStreamClicked(action.liveStreamUrl)
                SpotEvent.LiveStreamState.Leave,
                SpotEvent.LiveStreamState.Stopped -> spotEvent.postValue(action)
                else -> Unit
            }
            hideLoading()
        }
    }

    /**
     * Refetches the class after booking so the result reflects the new status. With a pending
     * reservation, success continues into finishSyreNixBooking, and failure reloads the class,
     * where loadClass runs the same finishing step for a booked class. Without one, success
     * confirms with the fresh data and failure with the entity from before booking.
     */
    private suspend fun finishClassBooking(classEntity: ClassEntity) {
        showLoading()
        val classResult = RemoteCall.execute {
            getClassDetails(GetClassDetailsParams(classEntity.id, classEntity.location.siteId.toLong()))
        }
        when (classResult) {
            is Resource.Success -> {
                if (syreNixReservationId != null) {
                    finishSyreNixBooking(classResult.data)
                } else {
                    postBookingConfirmed(classResult.data)
                }
            }
            is Resource.Error -> {
                if (syreNixReservationId != null) {
                    loadClass(classEntity.id, classEntity.location.siteId.toLong(), isEnrollmentLiveData.value.orFalse())
                } else {
                    postBookingConfirmed(classEntity)
                }
            }
        }
        hideLoading()
    }

    /**
     * Tells the screen the chosen spot could not be kept, sending a fresh spot-selection event so
     * the user can pick again.
     */
    private suspend fun postSpotNotAvailable(classEntity: ClassEntity) {
        val syreNixAction = getSyreNixAction(classEntity.id.toString(), classEntity.className)
        spotEvent.postValue(
            SpotEvent.SpotState.SpotNotAvailable(
                syreNixAction,
                classEntity,
                addToCalendarEnabled.value.orFalse()
            )
        )
    }

    /**
     * Acts only on a booked class. The ids are cleared before the remote call, so a later
     * loadClass of the booked class does not start a second confirmation. On failure only the
     * reservation id is restored, not the spot id, and SpotNotAvailable is posted.
     */
    private suspend fun finishSyreNixBooking(classEntity: ClassEntity) {
        showLoading()
        val bookingStatus = classEntity.bookingStatus
        if (bookingStatus is BookingStatus.Booked) {
            // Read before confirming: when the spot section is not showing yet, this method posts
            // the booking confirmation itself after confirming.
            val showBookingConfirmation = !spotReservationVisibility.value.orFalse()
            val reservationId = syreNixReservationId
            val currentSpotId = syreNixSpotId
            syreNixReservationId = null
            syreNixSpotId = null
            if (reservationId != null) {
                // The visit created by the booking identifies the reservation on confirm and on
                // the follow-up lookup.
                val visitId = VisitId(bookingStatus.visitId.toString())
                val confirmResult = RemoteCall.execute {
                    val clientId = getUniqueId() ?: getClientId() ?: ""
                    // Moves the reservation to the chosen spot, or confirms it as it is
                    currentSpotId?.let {
                        confirmReservation.changeSpot(
                            reservationId,
                            it,
                            ClassId(classEntity.id.toString()),
                            ClientId(clientId),
                            visitId
                        )
                    } ?: confirmReservation.confirm(reservationId, visitId)
                }
                // On success the reservation is looked up again, which refreshes the spot section
                // and can post SpotChanged.
                when (confirmResult) {
                    is Resource.Success -> {
                        getSpotReservation(visitId)
                        if (showBookingConfirmation) {
                            postBookingConfirmed(classEntity, currentSpotId)
                        }
                    }
                    is Resource.Error -> {
                        syreNixReservationId = reservationId
                        postSpotNotAvailable(classEntity)
                    }
                }
            }
        }
        hideLoading()
    }

    /**
     * Handles the secondary button action: book multiple, cancel a booking or leave the waitlist.
     */
    fun secondaryAction() {
        // Needs a loaded class; signed-out users get SignInRequired. For a booked class, the
        // cancellation state decides between EarlyCancel and LateCancel. Any other state posts
        // CannotCancel with the location phone, and a failed lookup posts CancelFailed.
        val data = classLiveData.value ?: return
        if (getUserLoginStatus.isAuthenticated()) {
            when (data.bookingStatus) {
                is BookingStatus.Bookable,
                is BookingStatus.BookableWithPurchase ->
                    spotEvent.postValue(SpotEvent.BookingAction.BookMultiple(data))
                is BookingStatus.Booked -> {
                    viewModelScope.launch {
                        showLoading()
                        val result = RemoteCall.execute(
                            CancellationStateResultSuspendFunction(this@ClassDetailViewModel, data)
                        )
                        when (result) {
                            is Resource.Success -> when (result.data) {
                                CancellationState.EARLY_CANCELLABLE ->
                                    spotEvent.postValue(SpotEvent.BookingAction.EarlyCancel)
                                CancellationState.LATE_CANCELLABLE ->
                                    spotEvent.postValue(SpotEvent.BookingAction.LateCancel)
                                else -> errorLiveData.postValue(ClassDetailError.CannotCancel(data.location.phone))
                            }
                            is Resource.Error -> errorLiveData.postValue(ClassDetailError.CancelFailed)
                        }
                        hideLoading()
                    }
                }
                is BookingStatus.Waitlisted -> spotEvent.postValue(SpotEvent.BookingAction.LeaveWaitlist)
                else -> Logger.d("Secondary Action triggered with nothing to do")
            }
        } else {
            spotEvent.postValue(SpotEvent.BookingAction.SignInRequired)
        }
    }

    /**
     * Uses postValue, so addToCalendarEnabled is recomputed on a later main-thread pass.
     */
    fun setCalendarPermissionDeniedPermanently(denied: Boolean) {
        calendarPermissionDeniedPermanently.postValue(denied)
    }

    /**
     * Null until a class is loaded.
     */
    fun getClassSummary(): ClassSummary? = classLiveData.value?.let { ClassBookingActions.classSummary(it) }

    /**
     * Reserved stores the new reservation and spot; Full clears both. Either one then reloads the
     * class and continues with fromSyreNix set. Any other result only shows and hides loading.
     */
    fun handleSyreNixResult(result: ReservationResult) {
        viewModelScope.launch {
            showLoading()
            if (result is ReservationResult.Reserved || result is ReservationResult.Full) {
                if (result is ReservationResult.Reserved) {
                    syreNixReservationId = result.reservationId
                    syreNixSpotId = result.spotId
                } else {
                    syreNixReservationId = null
                    syreNixSpotId = null
                }
                reloadClassAndContinueBooking(true)
            }
            hideLoading()
        }
    }

    /**
     * Handles when user is in waitlist and wants to leave
     */
    fun leaveWaitlist() {
        // Acts only on a waitlisted class; showLoading runs only then, and each emission of the
        // cancel flow calls hideLoading once. Success posts LeftWaitlist; failure posts
        // CancelFailed.
        val data = classLiveData.value ?: return
        val locationId = data.location.siteId.toLong()
        val waitlisted = data.bookingStatus as? BookingStatus.Waitlisted
        if (waitlisted != null) {
            trackLeaveWaitlist(BreadcrumbStatus.started)
            showLoading()
            cancelWaitlist.invoke(CancelWaitlistParams(waitlisted.entryId, locationId.toString()))
                .asResource()
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            trackLeaveWaitlist(BreadcrumbStatus.completed)
                            Analytics.getInstance().logEvent(
                                "RemoveWaitlist",
                                mapOf(
                                    "classID" to data.id.toString(),
                                    "waitlistEntryID" to waitlisted.entryId.toString()
                                )
                            )
                            spotEvent.postValue(SpotEvent.BookingAction.LeftWaitlist)
                        }
                        is Resource.Error -> {
                            trackLeaveWaitlist(BreadcrumbStatus.failed)
                            Analytics.getInstance().logEvent(
                                "RemoveWaitlist",
                                mapOf(
                                    "classID" to data.id.toString(),
                                    "waitlistEntryID" to waitlisted.entryId.toString(),
                                    "errorMessage" to result.throwable.message.toString()
                                )
                            )
                            errorLiveData.postValue(ClassDetailError.CancelFailed)
                        }
                    }
                    hideLoading()
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Sets the enrollment flag and header state at once. The loading pair is split between onStart
     * and each emission. On success, classLiveData and the children are updated, check-in state is
     * posted and any pending spot reservation is finished for a booked class, and onLoaded runs
     * last. onLoaded is not called on failure.
     */
    fun loadClass(
        classId: Long,
        locationId: Long,
        isEnrollment: Boolean,
        onLoaded: ((ClassEntity) -> Unit)? = null,
    ) {
        isEnrollmentLiveData.value = isEnrollment
        classHeaderViewModel.setEnrollmentClass(isEnrollment)
        getClassDetailsState.invoke(GetClassDetailsStateParams(classId, locationId))
            .onStart {
                showLoading()
                classLoadError.postValue(false)
            }
            .asResource()
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        val classEntity = result.data.classEntity
                        classLiveData.value = classEntity
                        classHeaderViewModel.setClassData(classEntity)
                        bookingViewModel.submitState(classEntity.bookingState)
                        classLocationViewModel.setLocation(classEntity.location)
                        classInfoViewModel.setClass(classEntity)
                        val bookingStatus = classEntity.bookingStatus
                        if (bookingStatus is BookingStatus.Booked) {
                            // Assumes a booked class carries BookingSlotDataContent; any other
                            // slot data makes this cast throw.
                            checkInViewModel.postCheckInState(classEntity.bookingSlotData as BookingSlotData.BookingSlotDataContent, classEntity.location.siteId.toString())
                            if (syreNixReservationId != null) {
                                finishSyreNixBooking(classEntity)
                            }
                        }
                        onLoaded?.invoke(classEntity)
                    }
                    is Resource.Error -> {
                        // Network-unavailable and no-connection errors hide the message box and
                        // only set classLoadError; all other errors show the retryable loading
                        // error.
                        if (result.throwable !is NetworkUnavailableException &&
                            result.throwable !is NoConnectionError
                        ) {
                            errorMessageState.show(
                                ErrorMessage(R.string.class_detail_loading_error, showRetry = true)
                            )
                        } else {
                            errorMessageState.hide()
                        }
                        classLoadError.postValue(true)
                    }
                }
                hideLoading()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Cancels by the booked visit id. isLate is not part of the request; it only affects
     * breadcrumbs and analytics. Success posts Cancelled and failure posts CancelFailed.
     */
    fun cancelClass(isLate: Boolean) {
        val data = classLiveData.value ?: return
        val locationId = data.location.siteId.toLong()
        showLoading()
        val booked = data.bookingStatus as? BookingStatus.Booked
        if (booked != null) {
            trackCancel(isLate, BreadcrumbStatus.started)
            cancelClass.invoke(CancelClassParams(locationId.toString(), booked.visitId))
                .asResource()
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            trackCancel(isLate, BreadcrumbStatus.completed)
                            Analytics.getInstance().logEvent(
                                "RemoveClientsFromClasses",
                                mapOf(
                                    "classID" to data.id.toString(),
                                    "isLateCancel" to isLate.toString()
                                )
                            )
                            spotEvent.postValue(SpotEvent.BookingAction.Cancelled)
                        }
                        is Resource.Error -> {
                            trackCancel(isLate, BreadcrumbStatus.failed)
                            Analytics.getInstance().logEvent(
                                "RemoveClientsFromClasses",
                                mapOf(
                                    "classID" to data.id.toString(),
                                    "isLateCancel" to isLate.toString(),
                                    "errorMessage" to result.throwable.message.toString()
                                )
                            )
                            errorLiveData.postValue(ClassDetailError.CancelFailed)
                        }
                    }
                    hideLoading()
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * hideLoading here runs as soon as loadClass has started its flow, not when it finishes;
     * loadClass keeps its own loading pair for the load itself.
     */
    fun continueBooking() {
        viewModelScope.launch {
            showLoading()
            reloadClassAndContinueBooking()
            hideLoading()
        }
    }

    /**
     * primaryAction runs after the reload, so it reads primaryButtonText as recomputed from the
     * fresh class while that mediator is observed.
     */
    fun reloadAndExecutePrimaryAction() {
        val classEntity = classLiveData.value ?: return
        val locationId = classEntity.location.siteId.toLong()
        loadClass(classEntity.id, locationId, isEnrollmentLiveData.value.orFalse()) {
            primaryAction()
        }
    }

    /**
     * The current button text resource chooses the action: the three booking texts start booking,
     * join live stream starts the stream, and any other text does nothing. Signed-out users get
     * SignInRequired instead.
     */
    fun primaryAction() {
        if (getUserLoginStatus.isAuthenticated()) {
            when (primaryButtonText.value) {
                R.string.action_book,
                R.string.class_waitlist_button,
                R.string.action_book_your_spot -> executeBookingAction()
                R.string.action_join_live_stream -> executeLiveStreamAction()
            }
        } else {
            spotEvent.postValue(SpotEvent.BookingAction.SignInRequired)
        }
    }
}
