/*
 * Shows a list of MenuItem2 entries as three kinds of rows: Barcode items get a member-card row,
 * Empty items get a sign-in row, and every other item gets a text row. getItemViewType picks the
 * row kind from the item's subtype, onCreateViewHolder inflates the matching binding, and each
 * holder's bind fills that binding and wires clicks back to one shared listener. The list and the
 * listener are set from outside through submitItems and setItemClickListener, in either order,
 * because clicks read the listener only when they happen.
 */
package com.weldaza.fma.feature.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.imaging.BarcodeImageLoader
import app.ui.binding.ItemMemberCardBinding
import app.ui.binding.ItemSignInBinding
import app.ui.binding.ItemTextBinding
import metrics.toPixels
import app.model.MenuItem2
import java.lang.ref.WeakReference

class LocationPickerAdapter() : RecyclerView.Adapter<LocationPickerAdapter.ItemViewHolder>() {
    /**
     * Starts empty, so the adapter shows no rows until submitItems is called.
     */
    private var items: List<MenuItem2> = mutableListOf()
    /**
     * Held weakly, so the caller must keep its own reference to the lambda; once nothing else
     * holds it, get() returns null and clicks do nothing.
     */
    private var listener: WeakReference<(MenuItem2) -> Unit>? = null

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MenuItem2.Barcode -> TYPE_BARCODE
            is MenuItem2.Empty -> TYPE_EMPTY
            else -> TYPE_TEXT
        }
    }

    override fun getItemCount(): Int = items.size

    fun submitItems(items: List<MenuItem2>) {
        // The given list is stored as it is, not copied, and notifyDataSetChanged rebinds every
        // visible row because no diff is computed.
        this.items = items
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (MenuItem2) -> Unit) {
        this.listener = WeakReference(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TEXT -> {
                val binding = ItemTextBinding.inflate(inflater, parent, false)
                TextItemViewHolder(binding)
            }
            TYPE_BARCODE -> {
                val binding = ItemMemberCardBinding.inflate(inflater, parent, false)
                MemberCardViewHolder(binding)
            }
            TYPE_EMPTY -> {
                val binding = ItemSignInBinding.inflate(inflater, parent, false)
                SignInViewHolder(binding)
            }
            else -> throw NotImplementedError()
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MenuItem2)
    }

    inner class TextItemViewHolder(private val binding: ItemTextBinding) : ItemViewHolder(binding.root) {
        override fun bind(item: MenuItem2) {
            binding.itemTitle.text = item.label

            // The sign-out entry gets extra spacing above it
            val marginTop = if (item is MenuItem2.SignOut) {
                8
            } else {
                0
            }

            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                itemView.context.resources.displayMetrics.toPixels(marginTop)
            itemView.setOnSafeClickListener { listener?.get()?.invoke(item) }
        }
    }

    inner class MemberCardViewHolder(private val binding: ItemMemberCardBinding) : ItemViewHolder(binding.root) {
        override fun bind(item: MenuItem2) {
            // Only Barcode items map to this row type, so this guard can only skip binding, which
            // leaves the row's earlier content in place.
            if (item !is MenuItem2.Barcode) return

            binding.memberCardTitle.text = item.label
            BarcodeImageLoader.load(binding.memberCardBarcode, item.data, item.format)
            itemView.setOnSafeClickListener { listener?.get()?.invoke(item) }
        }
    }

    inner class SignInViewHolder(private val binding: ItemSignInBinding) : ItemViewHolder(binding.root) {
        override fun bind(item: MenuItem2) {
            // On this row the click goes on the sign-in button rather than on the whole row.
            binding.moreSignInButton.setOnSafeClickListener { listener?.get()?.invoke(item) }
        }
    }

    companion object {
        /**
         * These distinct values only tell row kinds apart between getItemViewType and
         * onCreateViewHolder.
         */
        private const val TYPE_TEXT = -402
        private const val TYPE_BARCODE = -401
        private const val TYPE_EMPTY = -400
    }

}
