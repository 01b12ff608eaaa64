/*
 * Shows service categories in a RecyclerView, labelling each row via toCategoryLabel and passing
 * taps to the optional callback.
 */
package com.weldaza.fma.feature.buy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pos.category.toCategoryLabel
import com.weldaza.fma.feature.common.view.setOnClick
import databinding.CategoryItemBinding
import domain.ServiceCategoryEntity

internal class CategoriesAdapter(private val onClick: ((ServiceCategoryEntity) -> Unit)? = null) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {

    /**
     * This is the adapter's own copy of the rows, and only setItems changes it, so the item count
     * and binding read the same list.
     */
    private val categories = mutableListOf<ServiceCategoryEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
       holder.bind(categories[position])

    }

    override fun getItemCount(): Int = categories.size

    fun setItems(items: List<ServiceCategoryEntity>) {
        // Clearing first makes this a replacement, not an append. The full-data notification then
        // rebinds every row, because no diff is computed.
        categories.clear()
        categories.addAll(items)
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ServiceCategoryEntity) {
            binding.categoryLabel.text = item.toCategoryLabel(itemView.context).text
           // The listener is set even when onClick is null; in that case a tap does nothing.
           itemView.setOnClick {
               onClick?.invoke(item)
           }
        }
    }
}
