/*
 * Declares the data-binding class for a videos module. It exposes the title, list and footer views
 * and holds a BookingListViewModel for the layout's expressions. Both inflate overloads end in
 * inflateInternal with the module layout and pass the parent and attach flag through.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.BookingListViewModel;

public abstract class VideosModuleBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView videoList;

    @NonNull
    public final TextView videoFooter;

    @NonNull
    public final TextView videoTitle;

    @NonNull
    public final TextView newVideosTitle;

    /**
     * getViewModel returns this field, which stays null until a view model has been set.
     */
    @Bindable
    protected BookingListViewModel mViewModel;

    protected VideosModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView videoTitle, RecyclerView videoList, TextView videoFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoTitle = videoTitle;
        // newVideosTitle receives the same TextView as videoTitle, so both fields refer to one
        // view.
        this.newVideosTitle = videoTitle;
        this.videoList = videoList;
        this.videoFooter = videoFooter;
    }

    @Nullable
    public BookingListViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable BookingListViewModel viewModel);

    @NonNull
    public static VideosModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideosModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // parent and attachToParent are forwarded, so the view is attached to the parent when the
        // caller asks for it.
        return ViewDataBinding.<VideosModuleBinding>inflateInternal(inflater, R.layout.view_new_videos_module, parent, attachToParent, component);
    }
}
