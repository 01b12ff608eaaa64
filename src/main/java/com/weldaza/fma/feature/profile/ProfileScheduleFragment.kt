/*
 * Shows the Schedule tab as one list in which each DirectionState from the view model's visits
 * becomes a row whose button starts the matching flow. An Empty state's button opens the view
 * model's deep link, an upcoming visit's button cancels it, and a past visit's button rates it
 * when it is ratable. The latest successful list is kept in states, which the rating flow reads to
 * find and redraw the visit. Cancelling asks whether the visit can be cancelled, confirms,
 * cancels, and reloads on success.
 */
package com.weldaza.fma.feature.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.visit.BookingItem
import cancel.codes.CancelCode
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.profile.domain.Direction
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.mapper.emptyUpcomingState
import com.weldaza.fma.feature.profile.presentation.mapper.toCardState
import com.weldaza.fma.feature.profile.presentation.mapper.toScheduleItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.state.isBlockedState

/** The profile's Schedule tab: the user's upcoming visits (each with its cancel) and past visits (ProfileScheduleViewModel). */
class ProfileScheduleFragment : Fragment(R.layout.fragment_profile_schedule) {
    private val viewModel: ProfileScheduleViewModel by viewModel()

    val visitAdapter = ProfileRowAdapter()
    /**
     * Holds the last successful list; rows are always rebuilt from it, so changes made to its
     * states show after the next rebuild.
     */
    private var states: List<DirectionState> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.profileList)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = visitAdapter
        }
        val message = view.findViewById<TextView>(R.id.profileListMessage)!!
        // The message view shows only while the latest result is an Error; Success and Loading
        // hide it, including a message shown by showMessage.
        viewModel.visits.observe(viewLifecycleOwner) { visits ->
            message.isVisible = visits is Resource2.Error
            when (visits) {
                is Resource2.Success -> {
                    states = visits.data
                    visitAdapter.rows = states.map(::row)
                }
                is Resource2.Error -> message.text = visits.throwable.message
                is Resource2.Loading -> Unit
            }
        }
        viewModel.fetchVisits()
    }

    private fun row(state: DirectionState): ProfileRowAdapter.Row = when (state) {
        is DirectionState.Empty -> state.emptyUpcomingState(requireContext()).let { empty ->
            ProfileRowAdapter.Row(empty.header, empty.subheader, action = getString(R.string.profile_schedule_upcoming_empty_button_action_label)) {
                startActivity(Intent(Intent.ACTION_VIEW, viewModel.getDeepLinkUri()))
            }
        }
        is DirectionState.Available -> if (state.direction == Direction.UPCOMING) {
            val card = state.entity.toCardState(requireContext())
            // Empty parts are dropped before joining, so a visit with only a staff name shows just
            // that name, and a visit with none shows no detail line.
            val detail = listOf(card.staffName, card.waitlistPosition, card.spotReservationView?.getDisplayName(requireContext()).orEmpty())
            ProfileRowAdapter.Row(card.className, "${card.startDate} ${card.startTime}", detail.filter { it.isNotEmpty() }.joinToString(" · "),
                card.primaryActionButtonState.label) { cancel(state) }
        } else {
            val item = state.entity.toScheduleItem(requireContext())
            ProfileRowAdapter.Row(item.className, "${item.startDate} ${item.startTime}", item.staffName, item.actionButtonState.label) {
                // The button shows whenever its label is non-empty, but a click acts only for a
                // Ratable visit.
                if (item.ratingState == RatingState.Ratable) rate(state)
            }
        }
    }

    /**
     * As the class details do: a waitlist entry is left after a confirmation; a booking is cancelled after the studio's
     * cancellability answer and a confirmation, which warns of a late cancel.
     */
    private fun cancel(state: DirectionState.Available) {
        // A class booking in its blocked state skips the cancellability query and is left after
        // one confirmation.
        if (state.entity.details is BookingItem.ClassBooking && state.entity.isBlockedState()) {
            return confirm(R.string.class_leave_waitlist_message) { cancelNow(state) }
        }
        viewModel.cancellation(state.entity).observe(viewLifecycleOwner) { result ->
            when ((result as? Resource2.Success)?.data) {
                CancelCode.EARLY_CANCELLABLE -> confirm(R.string.class_early_cancel_message) { cancelNow(state) }
                CancelCode.LATE_CANCELLABLE -> confirm(R.string.appointment_late_cancel_warning_msg) { cancelNow(state) }
                else -> showMessage(getString(R.string.class_cannot_cancel, state.entity.location.phone))
            }
        }
    }

    private fun cancelNow(state: DirectionState.Available) {
        // The callback's value is stored in the state's primaryActionLoading; the list is reloaded
        // only on a Success whose data is true, and a false Success changes nothing.
        viewModel.cancelVisit(state.entity) { state.primaryActionLoading = it }.observe(viewLifecycleOwner) { result ->
            if (result is Resource2.Success && result.data) viewModel.fetchVisits()
            if (result is Resource2.Error) showMessage(getString(R.string.class_cancel_failed))
        }
    }

    private fun confirm(message: Int, onConfirm: () -> Unit) {
        // The negative button has no listener, so it only closes the dialog.
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel_button, null).show()
    }

    private fun showMessage(text: String) {
        requireView().findViewById<TextView>(R.id.profileListMessage)!!.apply { this.text = text; isVisible = true }
    }

    /** Asks for a past visit's stars and posts them; VisitChangeCallback marks the visit Rated. */
    private fun rate(state: DirectionState.Available) {
        // The stars are listed highest first, and the picked entry is parsed back to a number:
        // index 0 posts 5 stars and index 4 posts 1.
        val stars = arrayOf("5", "4", "3", "2", "1")
        AlertDialog.Builder(requireContext()).setTitle(R.string.rate_review_button).setItems(stars) { _, which ->
            viewModel.rateVisit(state.entity, stars[which].toInt()).observe(viewLifecycleOwner) { rating ->
                VisitChangeCallback(state.entity, states.indexOf(state), this).onResult(rating)
                visitAdapter.rows = states.map(::row)
            }
        }.show()
    }

    companion object {
        private const val ARG_URI = "uri"

        fun newInstance(uri: Uri?) = ProfileScheduleFragment().apply {
            // The uri, possibly null, goes into the arguments under ARG_URI.
            arguments = Bundle().apply { putParcelable(ARG_URI, uri) }
        }
    }
}
