package com.weldaza.fma.core.functional

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/** Adapter for the options of a dropdown field. */
class OptionsAdapter<T>(context: Context, @LayoutRes resource: Int) : ArrayAdapter<T>(context, resource) {

    /**
     * Replaces every option at once. An empty list leaves the dropdown empty.
     */
    fun setItems(items: List<T>) {
        clear()
        addAll(items)
        notifyDataSetChanged()
    }
}
