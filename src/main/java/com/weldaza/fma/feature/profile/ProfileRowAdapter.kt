/*
 * Shows a list of Row values, each as a title with a subtitle, a detail and an action button that
 * appear only when their text is non-empty. Assigning rows replaces the list and redraws every
 * item, so callers build a new list instead of changing the old one.
 */
package com.weldaza.fma.feature.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.chiseledgym.R

/** A profile tab's rows (res/layout/item_profile_row): title, subtitle, detail and an optional action. */
class ProfileRowAdapter : RecyclerView.Adapter<ProfileRowAdapter.Holder>() {

    data class Row(
        val title: String,
        val subtitle: String = "",
        val detail: String = "",
        val action: String = "",
        val onAction: (() -> Unit)? = null
    )

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.rowTitle)!!
        val subtitle: TextView = view.findViewById<TextView>(R.id.rowSubtitle)!!
        val detail: TextView = view.findViewById<TextView>(R.id.rowDetail)!!
        val action: Button = view.findViewById<Button>(R.id.rowAction)!!
    }

    var rows: List<Row> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.title.text = row.title
        holder.subtitle.text = row.subtitle
        // The text is set even when the view is hidden, so a recycled holder never keeps a
        // previous row's value.
        holder.subtitle.isVisible = row.subtitle.isNotEmpty()
        holder.detail.text = row.detail
        holder.detail.isVisible = row.detail.isNotEmpty()
        holder.action.text = row.action
        holder.action.isVisible = row.action.isNotEmpty()
        // Set on each bind so a recycled button runs only this row's callback; a null onAction
        // makes clicks do nothing.
        holder.action.setOnClickListener { row.onAction?.invoke() }
    }

    override fun getItemCount() = rows.size
}
