/*
 * Creates the binding for a data-bound layout id: fragment_staff_detail gets
 * StaffDetailBindingImpl and view_new_videos_module gets VideosModuleBindingImpl, each built from
 * the component and root view.
 */
package androidx.databinding;

import android.view.View;

import com.weldaza.chiseledgym.R;

import app.ui.binding.StaffDetailBindingImpl;
import app.ui.binding.VideosModuleBindingImpl;

/** The app's data-bound layouts and their bindings, as the data-binding compiler lists them. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(Object component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_staff_detail) {
            return new StaffDetailBindingImpl(component, view);
        }
        if (layoutId == R.layout.view_new_videos_module) {
            return new VideosModuleBindingImpl(component, view);
        }
        // Any other layout id throws, naming the layout resource.
        throw new IllegalArgumentException("no data binding for " + view.getResources().getResourceName(layoutId));
    }
}
