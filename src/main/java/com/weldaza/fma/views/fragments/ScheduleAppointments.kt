/*
 * Extends the schedule tab with a three-step drill-down that reuses the one list each time. The
 * loaded session-types adapter gets a click hook that fetches the next 7 days of bookable items
 * for the type tapped. Tapping an item stores it and asks the presenter for session times.
 * showSessionTimes then fills the list with times, and tapping one books it for the stored item.
 * Presenter results and errors go to the message view.
 */
package com.weldaza.fma.views.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import adapters.SessionTypesAdapter
import app.api.requests.GetBookableItemsRequest
import app.booking.AppointmentBookingPresenter
import app.profile.AllowCreateProfileResult
import com.weldaza.chiseledgym.R
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.MBOTab
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Time
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import tabs.SessionTypesTab
import tabs.TabLoader

/**
 * The appointments tab: the session types of the tab's programs; for the one picked, its bookable items
 * (a staff member's open hours, SOAP GetBookableItems), for the item picked its session times, and the time
 * picked is booked (AppointmentBookingPresenter).
 */
class ScheduleAppointments : ScheduleTabFragment(), AppointmentBookingPresenter.AppointmentView {
    private var presenter: AppointmentBookingPresenter? = null
    private var itemsRequest: GetBookableItemsRequest? = null
    /**
     * The item the user last tapped. showSessionTimes needs it, because the time list alone does
     * not say what to book.
     */
    private var pickedItem: ScheduleItem? = null

    override fun createLoader(tab: MBOTab): TabLoader<*> = SessionTypesTab(requireContext(), credentials(), tab)

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        // The presenter is created before super.onViewCreated, which starts the tab loader, so it
        // already exists when any list click can reach it.
        presenter = AppointmentBookingPresenter(this, credentials(), this).apply { onCreate() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        itemsRequest?.cancel()
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    override fun onLoadFinished(loader: TabLoader<*>, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?) {
        (adapter as? SessionTypesAdapter)?.onItemClick = ::loadBookableItems
        super.onLoadFinished(loader, adapter)
    }

    private fun loadBookableItems(sessionType: SessionType) {
        // A previous request still in flight is cancelled, so a slow earlier response can't
        // replace the list built for a newer tap.
        itemsRequest?.cancel()
        val start = Date()
        // 7 × 86,400,000 ms = 604,800,000 ms after now.
        val end = Date(start.time + TimeUnit.DAYS.toMillis(DAYS_AHEAD))
        itemsRequest = GetBookableItemsRequest(sessionType.id, null, start, end,
            { error -> showMessage(error.message) },
            { response ->
                itemsRequest = null
                // A null scheduleItems list shows an empty list rather than failing.
                showRows(response.scheduleItems.orEmpty(), ::itemLabel) { item ->
                    pickedItem = item
                    presenter?.loadSessionTimes(item)
                }
            }).apply { execute() }
    }

    private fun itemLabel(item: ScheduleItem): String =
        "${item.staff?.name.orEmpty()} ${item.startDateTime?.let(::format).orEmpty()} - ${item.bookableEndDateTime?.let(::format).orEmpty()}"

    /**
     * Locale.US keeps the digits ASCII; the time is shown in the device's default time zone.
     */
    private fun format(date: Date): String = SimpleDateFormat(TIME_FORMAT, Locale.US).format(date)

    /** Shows [rows] in the list, each by its [label]; a tap hands the row to [onPick]. */
    private fun <T> showRows(rows: List<T>, label: (T) -> String, onPick: (T) -> Unit) {
        // Returns without change if the view is gone.
        val list = view?.let { ViewCompat.requireViewById<RecyclerView>(it, R.id.scheduleList) } ?: return
        // Clears any earlier message, so an old error doesn't stay above the new rows.
        showMessage(null)
        // Each call swaps in a new adapter. The one list therefore shows session types, then
        // items, then times in turn.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = rows.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                ViewCompat.requireViewById<TextView>(holder.itemView, R.id.item_title).text = label(rows[position])
                // The handler looks up the row by the position bound here; rows never changes for
                // the life of this adapter.
                holder.itemView.setOnClickListener { onPick(rows[position]) }
            }
        }
    }

    private fun showMessage(message: String?) {
        view?.let { ViewCompat.requireViewById<TextView>(it, R.id.scheduleMessage).text = message }
    }

    override fun showSessionTimes(times: List<Time>) {
        // Times that arrive with no item picked are dropped.
        val item = pickedItem ?: return
        showRows(times, { format(it.dateTime) }) { presenter?.book(item, it.dateTime, "") }
    }

    override fun showSessionTimesError(result: Exception) = showMessage(result.message)

    override fun showBooked(appointment: Appointment) =
        showMessage(getString(R.string.appointment_booked, appointment.sessionType?.name.orEmpty(),
            appointment.startDateTime?.let(::format).orEmpty()))

    override fun showPaymentRequired(appointment: Appointment) =
        showMessage(getString(R.string.appointment_no_payment, appointment.sessionType?.name.orEmpty()))

    override fun showCreateAccount() = showMessage(getString(R.string.appointment_create_account))

    override fun showResult(result: AllowCreateProfileResult?) = showMessage(getString(R.string.booking_create_account_disabled))

    override fun showError(result: Exception) = showMessage(result.message)

    override fun showCancelled(appointment: Appointment) = Unit

    /**
     * Here the late-cancel warning is only shown as text, with no dialog.
     */
    override fun showLateCancelWarning(resourceString: Int) = showMessage(getString(resourceString))

    override fun showCancelError(e: Exception?) = showMessage(e?.message)

    private companion object {
        const val DAYS_AHEAD = 7L
        // 24-hour clock, used both for labels and for the booking confirmation text.
        const val TIME_FORMAT = "yyyy-MM-dd HH:mm"
    }
}
