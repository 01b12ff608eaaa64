/*
 * Shows each ClassSchedule as one item_text row; clear and addItems change the list in place and
 * refresh the whole view.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.model.ClassSchedule

/** The single-day enrollments of a schedule tab: each enrollment's name and start. */
class EnrollmentsAdapter(
    private val context: Context,
    private val items: MutableList<ClassSchedule>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(schedules: List<ClassSchedule>) {
        items.addAll(schedules)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Joins the class name and the start's toString with " | ", leaving out whichever is null.
        // A name of "Yoga" with no start shows "Yoga", and both null show empty text.
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.item_title).text =
            listOfNotNull(item.classDescription?.name, item.startDateTime?.toString()).joinToString(" | ")
    }
}
