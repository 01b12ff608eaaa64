/*
 * Keeps the classes in items and derives rows from them, a mixed list of day-header strings and
 * ClassTypeObject entries. setItems and clear rebuild rows and refresh the whole list, while
 * setDayHeaders only stores the headers until the next rebuild. Headers bind to item_text and
 * classes to item_schedule_class. Tapping a class navigates to its details with its id, its site
 * id and whether it is an Enrollment.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrelor.domain.ClassTypeObject
import com.galrelor.domain.Enrollment
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.book.BookFragmentDirections
import app.format.DateFormatters
import dto.ClientMembership
import java.time.ZonedDateTime
import java.util.Locale

/**
 * A schedule tab's classes under their day headers; a tap opens the class's details.
 */
class ClassAdapter(
    private val context: Context,
    private val items: MutableList<ClassTypeObject>,
    private var membership: ClientMembership?,
    private val showSubsInRed: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dayHeaders: Array<String> = emptyArray()
    /**
     * A String entry is a header and anything else is a class; getItemViewType and
     * onBindViewHolder both rely on this.
     */
    private var rows: List<Any> = emptyList()

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Reads items, not rows, so the result is never a header.
     */
    fun getLastItem(): Any? = items.lastOrNull()

    fun setMembership(membership: ClientMembership?) {
        this.membership = membership
    }

    fun clear() {
        items.clear()
        updateRows()
    }

    fun setDayHeaders(headers: Array<String>) {
        // The new headers show only after the next setItems or clear.
        dayHeaders = headers
    }

    /** Sets (or, when not [replace], adds) the classes. */
    fun setItems(classes: List<ClassTypeObject>, replace: Boolean) {
        if (replace) items.clear()
        items.addAll(classes)
        updateRows()
    }

    // Each day header, then the classes of that day; classes of a day without a header get their own
    private fun updateRows() {
        // The key is the formatted start day when there is a start, else dateString, else an empty
        // string.
        val byDay = items.groupBy { item -> item.startDateTime?.let(::header) ?: item.dateString.orEmpty() }
        // Example: headers MON and TUE with classes on TUE and WED give MON, TUE, the TUE class,
        // WED, the WED class. A header without classes still shows, days missing from the headers
        // follow in the order first seen, and distinct lists each day once.
        rows = (dayHeaders.toList() + byDay.keys).distinct().flatMap { day -> listOf(day) + byDay[day].orEmpty() }
        notifyDataSetChanged()
    }

    /**
     * Classes land under a given header only if this text, uppercased in the default locale,
     * equals it exactly.
     */
    private fun header(start: ZonedDateTime) =
        DateFormatters.getDayMonthDateFormatter().format(start).uppercase(Locale.getDefault())

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is String) TYPE_HEADER else TYPE_CLASS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(context).inflate(
            if (viewType == TYPE_HEADER) R.layout.item_text else R.layout.item_schedule_class, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val view = holder.itemView
        if (row is String) {
            ViewCompat.requireViewById<TextView>(view, R.id.item_title).text = row
            // Returning here skips the class binding for header rows.
            return
        }
        val item = row as ClassTypeObject
        ViewCompat.requireViewById<TextView>(view, R.id.scheduleItemName).text = item.name
        ViewCompat.requireViewById<TextView>(view, R.id.scheduleItemTime).text = "${item.startTimeString.orEmpty()} - ${item.endTimeString.orEmpty()}"
        ViewCompat.requireViewById<TextView>(view, R.id.scheduleItemStaff).text = item.staff?.name
        view.setOnClickListener {
            Navigation.findNavController(it).navigate(BookFragmentDirections.toClassDetail(
                item.id, item.location?.siteId?.toLong() ?: 0L, item is Enrollment, false))
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CLASS = 1
    }
}
