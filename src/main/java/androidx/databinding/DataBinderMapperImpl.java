package androidx.databinding;

import android.view.View;

import com.weldaza.chiseledgym.R;

import app.ui.binding.StaffDetailBindingImpl;

/** The app's data-bound layouts and their bindings, as the data-binding compiler lists them. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(Object component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_staff_detail) {
            return new StaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("no data binding for " + view.getResources().getResourceName(layoutId));
    }
}
