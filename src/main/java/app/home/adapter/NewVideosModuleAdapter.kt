/*
 * Fills the nested video list inside the home screen's new-videos module, turning each
 * VideoDetailViewModel into one NewVideoItemBinding row. There is only one view type, so creating
 * a holder just inflates the row and binding just swaps the row's viewModel. The lifecycle owner
 * handed in by HomeAdapter lets each row's LiveData bindings observe.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.NewVideoItemBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoDetailViewModel

class NewVideosModuleAdapter(private val lifecycleOwner: LifecycleOwner)
    : ListAdapter<VideoDetailViewModel, BindingViewHolder<NewVideoItemBinding>>(ItemDiffCallback<VideoDetailViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<NewVideoItemBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The label this@NewVideosModuleAdapter is required because inside apply, a bare
        // lifecycleOwner would refer to the binding's own property.
        return BindingViewHolder(
                NewVideoItemBinding
                        .inflate(layoutInflater, parent, false).apply { this.lifecycleOwner = this@NewVideosModuleAdapter.lifecycleOwner })
    }

    override fun onBindViewHolder(holder: BindingViewHolder<NewVideoItemBinding>, position: Int) {
        // Only the viewModel is replaced on rebind. The layout's binding expressions then redraw
        // the recycled row from it.
        holder.binding.apply { this.viewModel = getItem(position) }
    }
}
