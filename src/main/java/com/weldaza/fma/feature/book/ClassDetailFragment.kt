/*
 * Binds the class detail screen to ClassDetailViewModel. onViewCreated wires each view to a
 * LiveData and routes clicks to view-model actions. It also observes errors, spot events, calendar
 * permission results and the spot picker's fragment result, and only then loads the class from the
 * navigation arguments. Spot events return through onSpotEvent, which reloads after a booking
 * change, asks for confirmation before cancelling or leaving a waitlist, and navigates or opens
 * links. Calendar access uses the same write-then-read request as the booking dialog and ends in
 * the view model's calendar helper.
 */
package com.weldaza.fma.feature.book

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import app.classes.mapping.toCacheModel
import app.syrenix.state.SpotEvent
import app.visit.BookingState
import classdetail.ClassDetailError
import com.weldaza.chiseledgym.R
import com.galrelor.gatekeeper.GateKeeper
import com.galrelor.gatekeeper.PermissionResult
import com.galrelor.gatekeeper.PermissionStatus
import com.galrelor.syrenix.domain.ReservationId
import com.galrelor.syrenix.domain.SpotId
import com.galrelor.syrenix.ui.result.ReservationResult
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A class's details (ClassDetailViewModel): its header, teacher and location, the booking buttons and their
 * confirmations, check-in, the reserved spot and adding it to the calendar.
 */
class ClassDetailFragment : Fragment(R.layout.fragment_class_detail) {
    internal val viewModel: ClassDetailViewModel by viewModel()
    /**
     * Lazy, so the arguments are read on first use once the fragment is attached; reload and the
     * staff link reuse the same values.
     */
    private val args by lazy { ClassBookingArgs.fromBundle(requireArguments()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = viewModel.classHeaderViewModel
        text(R.id.classDetailName, header.nameText)
        text(R.id.classDetailDate, header.dateText)
        text(R.id.classDetailTime, header.timeText)
        text(R.id.classDetailDuration, header.durationText)
        text(R.id.classDetailLocation, header.locationText)
        text(R.id.classDetailStaff, viewModel.bookingViewModel.titles)
        visible(R.id.classDetailStaff, viewModel.staffVisibility)
        // Button and message texts arrive as string resource ids; mapText resolves them, and 0
        // gives no text.
        text(R.id.classDetailPrimary, viewModel.primaryButtonText.mapText())
        visible(R.id.classDetailPrimary, viewModel.primaryButtonVisibility)
        text(R.id.classDetailSecondary, viewModel.secondaryButtonText.mapText())
        visible(R.id.classDetailSecondary, viewModel.secondaryButtonVisibility)
        text(R.id.classDetailMessage, viewModel.bookingMessage.mapText())
        visible(R.id.classDetailCheckIn, viewModel.checkInVisibility)
        visible(R.id.classDetailCheckedIn, viewModel.checkInViewModel.checkedIn)
        visible(R.id.classDetailAddToCalendar, header.bookingEnabled)
        // The label is built with the current Context each time the reservation state changes.
        viewModel.spotReservationViewModel.reservationState.observe(viewLifecycleOwner) {
            find<TextView>(R.id.classDetailSpot).text = it.getDisplayLabel(requireContext())
        }
        find<Button>(R.id.classDetailPrimary).setOnClickListener { viewModel.primaryAction() }
        find<Button>(R.id.classDetailSecondary).setOnClickListener { viewModel.secondaryAction() }
        find<Button>(R.id.classDetailCheckIn).setOnClickListener { viewModel.checkInViewModel.checkIn() }
        find<Button>(R.id.classDetailAddToCalendar).setOnClickListener { requestCalendar() }
        find<TextView>(R.id.classDetailStaff).setOnClickListener {
            // Only a ClassBooking state carries the staff to open; any other state, or no value
            // yet, makes the tap do nothing.
            val staff = viewModel.bookingViewModel.state.value
            if (staff is BookingState.ClassBooking) {
                // The site id is passed on as a string.
                findNavController().navigate(ClassDetailFragmentDirections.actionToStaffActivity(staff.staff.id, args.siteId.toString()))
            }
        }
        // Check-in failures use the same notice view as the other errors.
        viewModel.checkInViewModel.errors.observe(viewLifecycleOwner) { showMessage(it.message) }
        // The when lists every ClassDetailError case. CannotCancel puts its phone number, or an
        // empty string, into the message.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showMessage(when (error) {
                ClassDetailError.BookingFailed -> getString(R.string.class_booking_failed)
                ClassDetailError.CancelFailed -> getString(R.string.class_cancel_failed)
                is ClassDetailError.CannotCancel -> getString(R.string.class_cannot_cancel, error.phone.orEmpty())
            })
        }
        // A class that can't be loaded shows the view model's error message
        viewModel.errorMessageState.message.observe(viewLifecycleOwner) { error ->
            if (error != null) showMessage(getString(error.messageRes))
        }
        viewModel.spotEvents.observe(viewLifecycleOwner, ::onSpotEvent)
        GateKeeper.results(this).observe(viewLifecycleOwner, PermissionObserver<Any>(arrayOf(WRITE_CALENDAR, READ_CALENDAR), this))
        // Tied to the view lifecycle. A result with both ids becomes Reserved, and if either id is
        // missing the class is taken as full.
        parentFragmentManager.setFragmentResultListener(SPOT_RESULT_KEY, viewLifecycleOwner) { _, result ->
            val reservationId = result.getString(SPOT_RESULT_RESERVATION)
            val spotId = result.getString(SPOT_RESULT_SPOT)
            viewModel.handleSyreNixResult(
                if (reservationId != null && spotId != null) {
                    ReservationResult.Reserved(ReservationId(reservationId), SpotId(spotId))
                } else {
                    ReservationResult.Full
                }
            )
        }
        // Cleared on every view creation, before loading.
        viewModel.setCalendarPermissionDeniedPermanently(false)
        // Loads last, after every observer above is registered.
        viewModel.loadClass(args.classInstanceId, args.siteId, args.isEnrollment)
    }

    private fun onSpotEvent(event: SpotEvent) {
        when (event) {
            is SpotEvent.BookingAction.BookingSuccess -> {
                // Reloads first so the screen shows the new booking behind the confirmation
                // dialog. The dialog goes to the child fragment manager under its TAG.
                reload()
                BookingConfirmedDialog.newInstance(event.classEntity.toCacheModel(), event.showCalendar)
                    .show(childFragmentManager, BookingConfirmedDialog.TAG)
            }
            is SpotEvent.BookingAction.RequestWaitlistSuccess -> {
                reload()
                showMessage(getString(R.string.class_waitlist_joined))
            }
            // Early and late cancels make the same call after confirmation; they differ only in
            // the warning text and the flag passed to cancelClass.
            SpotEvent.BookingAction.EarlyCancel -> confirm(R.string.class_early_cancel_message) { viewModel.cancelClass(false) }
            SpotEvent.BookingAction.LateCancel -> confirm(R.string.appointment_late_cancel_warning_msg) { viewModel.cancelClass(true) }
            SpotEvent.BookingAction.LeaveWaitlist -> confirm(R.string.class_leave_waitlist_message) { viewModel.leaveWaitlist() }
            SpotEvent.BookingAction.Cancelled -> {
                reload()
                showMessage(getString(R.string.class_cancelled))
            }
            SpotEvent.BookingAction.LeftWaitlist -> {
                reload()
                showMessage(getString(R.string.class_waitlist_left))
            }
            SpotEvent.BookingAction.SignInRequired -> showMessage(getString(R.string.class_sign_in_required))
            is SpotEvent.SpotState.SyreNix -> findNavController().navigate(ClassDetailFragmentDirections.actionToSyreNix(
                event.classConfiguration, event.clientId, event.siteConfiguration, event.toolbarTitle))
            is SpotEvent.LiveStreamState.Join -> startActivity(Intent(Intent.ACTION_VIEW, event.liveStreamUrl))
            is SpotEvent.BookingAction.BuyPass -> startActivity(Intent(Intent.ACTION_VIEW, app.deeplink.DeepLinkUris().getRootUri()))
            else -> Unit
        }
    }

    /**
     * Repeats the initial load with the same arguments; it runs after each successful booking
     * change.
     */
    private fun reload() = viewModel.loadClass(args.classInstanceId, args.siteId, args.isEnrollment)

    /**
     * OK runs onConfirm; Cancel just closes the dialog with no action.
     */
    private fun confirm(message: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel_button, null)
            .show()
    }

    /**
     * All feedback goes into one notice TextView, so a newer message replaces the previous one,
     * and null clears it.
     */
    private fun showMessage(message: String?) {
        find<TextView>(R.id.classDetailNotice).text = message
    }

    private fun requestCalendar() {
        GateKeeper.requestPermission(this, WRITE_CALENDAR to getString(R.string.permissions_request_calendar, getString(R.string.app_name)))
    }

    /**
     * If the platform no longer offers a rationale after a denial, the view model is told the
     * denial is permanent; otherwise it gets false.
     */
    internal fun onCalendarPermissionDenied() {
        viewModel.setCalendarPermissionDeniedPermanently(!shouldShowRequestPermissionRationale(WRITE_CALENDAR))
    }

    @Deprecated("The permission answer, handed on to GateKeeper")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        GateKeeper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Looks up the view from the current root each time, so it throws if called while no view
     * exists.
     */
    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(requireView(), id)

    /**
     * Observers are tied to viewLifecycleOwner, so each binding lasts only as long as the view.
     */
    private fun text(id: Int, data: LiveData<out CharSequence?>) =
        data.observe(viewLifecycleOwner) { find<TextView>(id).text = it }

    /**
     * A null value counts as hidden.
     */
    private fun visible(id: Int, data: LiveData<Boolean>) =
        data.observe(viewLifecycleOwner) { find<View>(id).isVisible = it == true }

    /**
     * Null or 0 yields null text. For example, 0 clears the button label, while any other id is
     * looked up with getString.
     */
    private fun LiveData<Int>.mapText(): LiveData<String?> =
        map { res -> res?.takeIf { it != 0 }?.let(::getString) }

    companion object {
        /** The spot picker's answer: the reservation and its spot, or neither when the class is full. */
        const val SPOT_RESULT_KEY = "ClassDetailFragment.spotResult"
        /**
         * Bundle keys for the reservation id and the spot id, both read as strings.
         */
        const val SPOT_RESULT_RESERVATION = "reservationId"
        const val SPOT_RESULT_SPOT = "spotId"
    }

    /**
     * Follows the same flow as the booking dialog's observer, but a denial records whether it is
     * permanent instead of hiding a button.
     */
    class PermissionObserver<in T>(
        private val permissions: Array<String>,
        private val owner: ClassDetailFragment
    ) : Observer<PermissionResult> {

        override fun onChanged(t: PermissionResult) {
            onPermissionResult(t)
        }

        fun onPermissionResult(result: PermissionResult) {
            if (permissions.contains(result.permission)) {
                when (val status = result.status) {
                    is PermissionStatus.Granted -> {
                        // Write access alone is not enough: ask for read access before adding the event
                        if (status.permission == WRITE_CALENDAR) {
                            GateKeeper.requestPermission(owner, READ_CALENDAR to owner.getString(R.string.permissions_request_calendar, owner.getString(R.string.app_name)))
                        } else {
                            // Reached only once read access is granted; the event is added through
                            // the view model's calendar helper.
                            owner.viewModel.calendarHelper.addToCalendar(CalendarEventCallback(owner))
                        }
                    }
                    is PermissionStatus.Denied -> owner.onCalendarPermissionDenied()
                    else -> Unit
                }
            }
        }
    }
}
