/*
 * Holds its own copy of the session types. clear and addItems change that copy and refresh the
 * whole list. Each row shows a name, and a tap hands the session type to onItemClick.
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
import com.weldaza.fma.model.SessionType

/** The session (appointment) types of a schedule tab, for the client's membership [membershipId]. */
class SessionTypesAdapter(
    private val context: Context,
    sessionTypes: List<SessionType>,
    private val membershipId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This copy is what clear and addItems change; the list passed in is left as it was.
     */
    private val items = sessionTypes.toMutableList()

    /** Told the session type whose row was tapped. */
    var onItemClick: ((SessionType) -> Unit)? = null

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(sessionTypes: List<SessionType>) {
        items.addAll(sessionTypes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ViewCompat.requireViewById<TextView>(holder.itemView, R.id.item_title).text = items[position].name
        // The tap reads the item at the position bound here; nothing happens while onItemClick is
        // null.
        holder.itemView.setOnClickListener { onItemClick?.invoke(items[position]) }
    }
}
