package androidx.databinding;

import android.view.View;

import com.weldaza.chiseledgym.R;

import app.ui.binding.VideosModuleBindingImpl;

/** The app's data-bound layouts and their binding classes, as the data-binding compiler lists them. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(Object component, View view, int layoutId) {
        if (layoutId == R.layout.view_new_videos_module) {
            return new VideosModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("no binding for layout " + view.getResources().getResourceName(layoutId));
    }
}
