/*
 * Inflates the last visit module and shows the item of a LastVisitViewModel in it. setViewModel
 * drops earlier bindings, then binds the view model's item so that each value sets the visit name
 * and time text.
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
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel;

/** Binding of view_last_visit_module: the user's last visit. */
public class LastVisitModuleBinding extends ViewDataBinding {
    @NonNull public final TextView lastVisitTitle;
    @NonNull public final TextView lastVisitName;
    @NonNull public final TextView lastVisitTime;

    /**
     * Held only so getViewModel can return it; the views are driven by the bindings made in
     * setViewModel.
     */
    @Nullable private LastVisitViewModel mViewModel;

    private LastVisitModuleBinding(View root) {
        super(null, root, 0);
        lastVisitTitle = root.findViewById(R.id.lastVisitTitle);
        lastVisitName = root.findViewById(R.id.lastVisitName);
        lastVisitTime = root.findViewById(R.id.lastVisitTime);
    }

    @NonNull
    public static LastVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_last_visit_module, parent, false);
        // The view is attached by hand only when asked and a parent exists. A null parent with
        // attachToParent true just returns the unattached binding.
        if (attachToParent && parent != null) parent.addView(root);
        return new LastVisitModuleBinding(root);
    }

    @Nullable
    public LastVisitViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable LastVisitViewModel viewModel) {
        mViewModel = viewModel;
        unbindLiveData();
        if (viewModel == null) return;
        // One binding feeds two views from the same item. lastVisitTitle is not touched here, so
        // its text is left as it is.
        bindLiveData(viewModel.getItem(), item -> {
            lastVisitName.setText(item.getName());
            lastVisitTime.setText(item.getTimeText());
        });
    }
}
