/*
 * Loads the client's schedule from now to 60 days ahead, then finds the visit whose id came in the
 * arguments. It shows that visit's name and asks AppointmentBookingPresenter to check whether it
 * can be cancelled. The presenter answers through the view and listener callbacks here:
 * onCancelled shows or hides Cancel, and a late cancel first raises a warning dialog whose OK
 * retries with late set. Every outcome that is not a success appears as text in the message view.
 * The schedule request and the presenter live only from onViewCreated to onDestroyView.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.api.requests.GetClientScheduleRequest
import app.booking.AppointmentBookingPresenter
import app.booking.VisitCancelPresenter
import app.classes.mapping.toCancelStatus
import app.profile.AllowCreateProfileResult
import cancel.codes.CancelCode
import com.galrelor.domain.apiModels.VisitCancelModel
import com.weldaza.chiseledgym.R
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.Time
import com.weldaza.fma.model.Visit
import credentials.CredentialsManager
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * An appointment of the client (AppointmentDetailsFragmentArgs): found in the client's schedule, its
 * cancellability checked (watchSlot); Cancel cancels it, a late cancel after the studio's warning.
 */
class AppointmentDetailsFragment : Fragment(R.layout.fragment_appointment_details),
    AppointmentBookingPresenter.AppointmentView, VisitCancelPresenter.VisitCancelListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView; calls through it are no-ops once it is
     * null.
     */
    private var presenter: AppointmentBookingPresenter? = null
    private var scheduleRequest: GetClientScheduleRequest? = null
    /**
     * Stays null until the schedule response contains the visit, so Cancel does nothing before
     * then.
     */
    private var visit: Visit? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = AppointmentDetailsFragmentArgs.fromBundle(requireArguments())
        // The fragment acts as both the appointment view and the cancel listener. onCreate runs
        // here, and the matching onDestroy runs in onDestroyView.
        presenter = AppointmentBookingPresenter(this, CredentialsManager.getInstance(requireContext()), this)
            .apply { onCreate() }
        val start = Date()
        // The window is SCHEDULE_DAYS long: 60 × 86,400,000 ms = 5,184,000,000 ms after now. A
        // visit outside it is reported as not found.
        scheduleRequest = GetClientScheduleRequest(start, Date(start.time + TimeUnit.DAYS.toMillis(SCHEDULE_DAYS)),
            { error -> showMessage(error.message) },
            { response ->
                scheduleRequest = null
                // A null visits list gives the same not-found result as a list without the id.
                visit = response.visits?.find { it.id == args.appointmentVisitId }
                visit?.let {
                    find<TextView>(R.id.appointmentDetailName).text = it.name
                    // The presenter reports cancellability back through onCancelled, which sets
                    // whether the Cancel button is visible.
                    presenter?.watchSlot(it, this)
                } ?: showMessage(getString(R.string.appointment_not_found))
            }).apply { execute() }
        // The first tap asks for a normal cancel. If the presenter answers with
        // showLateCancelWarning, the dialog's OK calls cancel(true).
        find<View>(R.id.appointmentDetailCancel).setOnClickListener { cancel(false) }
    }

    override fun onDestroyView() {
        // Cancelling the in-flight request matters because its success callback reaches views
        // through requireView, which throws once the view is gone.
        scheduleRequest?.cancel()
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(requireView(), id)

    private fun cancel(late: Boolean) {
        visit?.let { presenter?.cancelVisitLate(it, late) }
    }

    private fun showMessage(message: String?) {
        // view?.let makes a callback that arrives after onDestroyView do nothing.
        view?.let { ViewCompat.requireViewById<TextView>(it, R.id.appointmentDetailMessage).text = message }
    }

    override fun onCancelled(model: VisitCancelModel) {
        val status = model.toCancelStatus()
        view?.let {
            // Only EARLY_CANCELLABLE and LATE_CANCELLABLE show the button; every other status
            // hides it.
            ViewCompat.requireViewById<View>(it, R.id.appointmentDetailCancel).isVisible =
                status == CancelCode.EARLY_CANCELLABLE || status == CancelCode.LATE_CANCELLABLE
        }
    }

    override fun onCancelError(exception: Exception) = showMessage(exception.message)

    override fun showCancelled(appointment: Appointment) {
        view?.let { ViewCompat.requireViewById<View>(it, R.id.appointmentDetailCancel).isVisible = false }
        showMessage(getString(R.string.appointment_cancelled))
    }

    override fun showLateCancelWarning(resourceString: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(resourceString)
            .setPositiveButton(android.R.string.ok) { _, _ -> cancel(true) }
            .setNegativeButton(R.string.cancel_button, null)
            .show()
    }

    override fun showCancelError(e: Exception?) = showMessage(e?.message)

    override fun showError(result: Exception) = showMessage(result.message)

    override fun showSessionTimesError(result: Exception) = showMessage(result.message)

    /**
     * These booking callbacks belong to AppointmentView but have no use on this screen, so they do
     * nothing.
     */
    override fun showPaymentRequired(appointment: Appointment) = Unit

    override fun showBooked(appointment: Appointment) = Unit

    override fun showSessionTimes(times: List<Time>) = Unit

    override fun showCreateAccount() = Unit

    override fun showResult(result: AllowCreateProfileResult?) = Unit

    private companion object {
        const val SCHEDULE_DAYS = 60L
    }
}
