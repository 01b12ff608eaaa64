/*
 * Turns the items into a flat list of header and item rows and serves that list to RecyclerView.
 * The row list is cached in cachedRows and rebuilt on the next read once the cache is cleared, and
 * only the hasHeader setter clears it. Header rows are inflated and bound here through
 * HeaderHolder. Item rows are handed to the subclass through getLayoutResource, createViewHolder
 * and onBindItem.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter that groups its [items] under header rows. With [hasHeader] set, a header row is
 * placed before the list (when [getHeaderText] is not empty) and before every run of items that
 * share a label from the [labelProvider]. Header rows use [headerLayout] and show their text in
 * the view [textViewId]; item rows use the layout of [getLayoutResource].
 */
abstract class BaseListAdapter<T>(
    protected val context: Context,
    @LayoutRes private val headerLayout: Int,
    @IdRes private val textViewId: Int,
    private val items: List<T>,
    private val labelProvider: LabelProvider<T>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Consecutive items with equal labels share one header row.
     */
    fun interface LabelProvider<T> {
        fun getLabel(item: T): String
    }

    /**
     * Item holds Any? because this nested class cannot use the adapter's type parameter.
     */
    private sealed class Row {
        class Header(val text: String) : Row()
        class Item(val item: Any?) : Row()
    }

    var hasHeader: Boolean = false
        set(value) {
            field = value
            // The cache is cleared before notifying, so the recount reads rows built with the new
            // flag.
            cachedRows = null
            notifyDataSetChanged()
        }

    /**
     * Null means the rows must be rebuilt on the next read of rows.
     */
    private var cachedRows: List<Row>? = null

    private val rows: List<Row>
        get() = cachedRows ?: buildRows().also { cachedRows = it }

    /**
     * Example: with hasHeader set, top text "All" and item labels A, A, B, this gives Header All,
     * Header A, item, item, Header B, item, which is six rows. Without hasHeader it gives three
     * item rows. Labels A, B, A give three label headers, because only adjacent runs merge.
     */
    private fun buildRows(): List<Row> {
        if (!hasHeader) return items.map { Row.Item(it) }
        val result = mutableListOf<Row>()
        val headerText = getHeaderText()
        if (headerText.isNotEmpty()) {
            result += Row.Header(headerText)
        }
        // Starting from null makes the first item always get its label header.
        var lastLabel: String? = null
        items.forEach { item ->
            val label = labelProvider.getLabel(item)
            if (label != lastLabel) {
                result += Row.Header(label)
                lastLabel = label
            }
            result += Row.Item(item)
        }
        return result
    }

    /**
     * This is read only while hasHeader is set; an empty result adds no top header.
     */
    abstract fun getHeaderText(): String

    @LayoutRes
    abstract fun getLayoutResource(viewType: Int): Int

    abstract fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder

    abstract fun createHeaderViewHolder(convertView: View): HeaderHolder

    /**
     * The position counts header rows, so use getItem(position) rather than indexing the items
     * list.
     */
    abstract fun onBindItem(position: Int, holder: RecyclerView.ViewHolder, viewType: Int)

    /** The item shown at [position], or the text of a header row. */
    fun getItem(position: Int): Any? =
        when (val row = rows[position]) {
            is Row.Header -> row.text
            is Row.Item -> row.item
        }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int =
        when (rows[position]) {
            is Row.Header -> VIEW_TYPE_HEADER
            is Row.Item -> VIEW_TYPE_ITEM
        }

    /**
     * Inflates with the parent's context, not the context field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only VIEW_TYPE_HEADER selects headerLayout; every other type goes to getLayoutResource.
        return if (viewType == VIEW_TYPE_HEADER) {
            createHeaderViewHolder(inflater.inflate(headerLayout, parent, false))
        } else {
            createViewHolder(viewType, inflater.inflate(getLayoutResource(viewType), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> (holder as BaseListAdapter<*>.HeaderHolder).bind(row.text)
            is Row.Item -> onBindItem(position, holder, getItemViewType(position))
        }
    }

    /**
     * This is an inner class so bind can read the adapter's textViewId.
     */
    open inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

        open fun getIconView(): View? = null

        open fun getIconSize(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

        open fun getIconPadding(): Int = 0

        fun bind(text: String) {
            // A layout without that view leaves the header unlabelled instead of throwing.
            itemView.findViewById<TextView>(textViewId)?.text = text
            getIconView()?.let { icon ->
                icon.layoutParams = icon.layoutParams?.apply {
                    width = getIconSize()
                    height = getIconSize()
                }
                val padding = getIconPadding()
                icon.setPadding(padding, padding, padding, padding)
            }
        }
    }

    open inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val VIEW_TYPE_HEADER = -58
        const val VIEW_TYPE_ITEM = -59
    }
}
