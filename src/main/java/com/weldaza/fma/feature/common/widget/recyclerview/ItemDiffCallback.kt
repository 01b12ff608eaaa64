/*
 * A DiffUtil callback for items without a separate identity. Both checks use equals, so an item
 * whose fields change counts as removed and inserted, not as updated.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback that compares items by equality.
 */
class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * Silences the lint warning on equals-based content checks, which this callback uses on
     * purpose for any T.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
