/*
 * Inflates one new-video item and connects a VideoDetailViewModel to it. The view model's title
 * and subtitle are bound to the two text views, and a tap on the item calls the view model's
 * requestUrl.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoDetailViewModel;

/** Binding of view_new_video_item: one new video; a tap asks for it. */
public class NewVideoItemBinding extends ViewDataBinding {
    @NonNull public final TextView newVideoTitle;
    @NonNull public final TextView newVideoSubtitle;

    @Nullable private VideoDetailViewModel mViewModel;

    private NewVideoItemBinding(View root) {
        super(null, root, 0);
        newVideoTitle = root.findViewById(R.id.newVideoTitle);
        newVideoSubtitle = root.findViewById(R.id.newVideoSubtitle);
    }

    @NonNull
    public static NewVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_new_video_item, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new NewVideoItemBinding(root);
    }

    @Nullable
    public VideoDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable VideoDetailViewModel viewModel) {
        // unbindLiveData runs before the null check, so every call goes through it, even a call
        // with null.
        mViewModel = viewModel;
        unbindLiveData();
        if (viewModel == null) return;
        bindLiveData(viewModel.getTitle(), newVideoTitle::setText);
        bindLiveData(viewModel.getSubtitle(), newVideoSubtitle::setText);
        // The listener is set on the root, so a tap anywhere on the item reaches requestUrl of the
        // view model passed in this call.
        getRoot().setOnClickListener(v -> viewModel.requestUrl());
    }
}
