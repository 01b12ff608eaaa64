/*
 * Submits a bound list to the RecyclerView's ListAdapter; with any other adapter, or none, nothing
 * happens.
 */
package bindings

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
@BindingAdapter("list")
fun <T> RecyclerView.bindList(list: List<T>?) =
    (adapter as? ListAdapter<T, *>)?.submitList(list)
