/*
 * Finds the module's title, list and footer views by id and passes them to the VideosModuleBinding
 * constructor. It then ties a BookingListViewModel to those views: the model's items go to the
 * list's ListAdapter, and a tap on the footer calls startLoading.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.BookingListViewModel;

/** VideosModuleBinding for view_new_videos_module: the module's videos; its footer (View all) asks for the library. */
public class VideosModuleBindingImpl extends VideosModuleBinding {

    public VideosModuleBindingImpl(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.videoTitle), root.findViewById(R.id.videoList),
                root.findViewById(R.id.videoFooter));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setViewModel(@Nullable BookingListViewModel viewModel) {
        mViewModel = viewModel;
        // unbindLiveData runs before the null check. When null is passed, nothing new is bound,
        // and the footer keeps its last listener.
        unbindLiveData();
        if (viewModel == null) return;
        // The list needs a ListAdapter attached before this call; a missing adapter throws here.
        bindLiveData(viewModel.getItems(), ((ListAdapter) videoList.getAdapter())::submitList);
        videoFooter.setOnClickListener(v -> viewModel.startLoading());
    }
}
