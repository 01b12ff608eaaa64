/*
 * Fills the nested classes list inside the home screen's upcoming-classes module, turning each
 * VisitViewModel into one UpcomingClassItemBinding row. There is only one view type, so creating a
 * holder just inflates the row and binding just swaps the row's viewModel. The lifecycle owner
 * handed in by HomeAdapter lets each row's LiveData bindings observe.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.UpcomingClassItemBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.VisitViewModel

class UpcomingClassesModuleAdapter(private val lifecycleOwner: LifecycleOwner)
    : ListAdapter<VisitViewModel, BindingViewHolder<UpcomingClassItemBinding>>(ItemDiffCallback<VisitViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<UpcomingClassItemBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The label this@UpcomingClassesModuleAdapter is required because inside apply, a bare
        // lifecycleOwner would refer to the binding's own property.
        return BindingViewHolder(
                UpcomingClassItemBinding
                        .inflate(layoutInflater, parent, false).apply { this.lifecycleOwner = this@UpcomingClassesModuleAdapter.lifecycleOwner })
    }

    override fun onBindViewHolder(holder: BindingViewHolder<UpcomingClassItemBinding>, position: Int) {
        // Only the viewModel is replaced on rebind. The layout's binding expressions then redraw
        // the recycled row from it.
        holder.binding.apply { this.viewModel = getItem(position) }
    }
}
