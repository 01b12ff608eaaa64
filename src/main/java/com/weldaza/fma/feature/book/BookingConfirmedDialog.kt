/*
 * Shows the booked class's title in a dialog with a Done button and, when enabled, an
 * add-to-calendar button. Arguments set by newInstance feed the view model, whose LiveData drives
 * the title and the button's visibility. Tapping add asks GateKeeper for calendar write access.
 * PermissionObserver then requests read access, and once that is granted it has the view model add
 * the event; any denial hides the button.
 */
package com.weldaza.fma.feature.book

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.syrenix.state.BookedClassDialogArgument
import com.weldaza.chiseledgym.R
import com.galrelor.gatekeeper.GateKeeper
import com.galrelor.gatekeeper.PermissionResult
import com.galrelor.gatekeeper.PermissionStatus
import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Confirms a booking, offering to add the class to the device calendar. */
class BookingConfirmedDialog : DialogFragment(R.layout.dialog_booking_confirmed) {
    internal val viewModel: BookingConfirmedDialogViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // The !! throws if the dialog was created without newInstance's arguments.
        viewModel.setBookedClass(arguments.getParcelable(ARG_CLASS)!!)
        viewModel.setAddEnabled(arguments.getBoolean(ARG_SHOW_CALENDAR))
        viewModel.classTitle.observe(viewLifecycleOwner) {
            ViewCompat.requireViewById<TextView>(view, R.id.bookingConfirmedClass).text = it
        }
        val addToCalendar = ViewCompat.requireViewById<View>(view, R.id.bookingConfirmedAddToCalendar)
        viewModel.addEnabled.observe(viewLifecycleOwner) { addToCalendar.isVisible = it }
        addToCalendar.setOnClickListener {
            GateKeeper.requestPermission(this, WRITE_CALENDAR to getString(R.string.permissions_request_calendar, getString(R.string.app_name)))
        }
        ViewCompat.requireViewById<View>(view, R.id.bookingConfirmedDone).setOnClickListener { dismiss() }
        // Results are observed for the view's lifetime; the observer ignores every permission
        // except the two calendar ones.
        GateKeeper.results(this).observe(viewLifecycleOwner, PermissionObserver<Any>(arrayOf(WRITE_CALENDAR, READ_CALENDAR), this))
    }

    /**
     * Reached on a denial of either calendar permission, and hides the add button through the view
     * model.
     */
    internal fun onCalendarPermissionDenied() {
        viewModel.setAddEnabled(false)
    }

    @Deprecated("The permission answer, handed on to GateKeeper")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Passes the platform's permission answer on to GateKeeper unchanged.
        GateKeeper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    companion object {
        const val TAG = "BookingConfirmedDialog"
        private const val ARG_CLASS = "bookedClass"
        private const val ARG_SHOW_CALENDAR = "showCalendar"

        /**
         * The booked class is stored as a Parcelable, and showCalendar decides whether the add
         * button starts visible.
         */
        fun newInstance(bookedClass: BookedClassDialogArgument, showCalendar: Boolean) = BookingConfirmedDialog().apply {
            arguments = bundleOf(ARG_CLASS to bookedClass, ARG_SHOW_CALENDAR to showCalendar)
        }
    }

    /**
     * Holds its owner dialog directly and is registered against the view lifecycle, so it stops
     * receiving results once the view is destroyed.
     */
    class PermissionObserver<in T>(
        private val permissions: Array<String>,
        private val owner: BookingConfirmedDialog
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
                            // Only a grant of read access reaches here, since write grants take
                            // the branch above and other permissions are filtered out.
                            owner.viewModel.addToCalendar(CalendarEventCallback(owner))
                        }
                    }
                    is PermissionStatus.Denied -> owner.onCalendarPermissionDenied()
                    else -> Unit
                }
            }
        }
    }
}
