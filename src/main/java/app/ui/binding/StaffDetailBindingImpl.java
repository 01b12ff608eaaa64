/*
 * Builds the staff detail binding from its root view and keeps its views in step with a
 * StaffDetailViewModel. The constructor finds each view and nested binding and passes them to
 * StaffDetailBinding. Setting the view model or the lifecycle owner then calls observe. observe
 * starts watching the name, bio and error message only once both the view model and the owner are
 * present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.staff.StaffDetailViewModel;

/**
 * The binding of fragment_staff_detail as the data-binding compiler makes it: the name, the bio and the
 * error message follow the view model once it and a lifecycle owner are set.
 */
public class StaffDetailBindingImpl extends StaffDetailBinding {
    @NonNull
    private final TextView staffError;

    public StaffDetailBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                StaffHeaderBinding.bind(root.findViewById(R.id.header)),
                root.findViewById(R.id.contactRow),
                root.findViewById(R.id.bioText),
                root.findViewById(R.id.infoFrame),
                StaffContactBinding.bind(root.findViewById(R.id.contactLayout)),
                root.findViewById(R.id.photoView),
                StaffInfoBinding.bind(root.findViewById(R.id.infoLayout)),
                root.findViewById(R.id.imageLayout),
                root.findViewById(R.id.nameText),
                (ConstraintLayout) root);
        // Looked up separately and kept private; only observe reads it.
        staffError = root.findViewById(R.id.staffError);
    }

    @Override
    public void setViewModel(@Nullable StaffDetailViewModel viewModel) {
        mViewModel = viewModel;
        observe();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        // setViewModel and setLifecycleOwner can be called in either order: the first call returns
        // here, and the second finds both set and starts observing.
        if (owner == null || mViewModel == null) {
            return;
        }
        mViewModel.getName().observe(owner, nameText::setText);
        mViewModel.getBio().observe(owner, bioText::setText);
        // Each message that arrives is written to the error view and makes that view visible.
        mViewModel.getFeedbackViewModel().getMessageResId().observe(owner, message -> {
            staffError.setText(message);
            staffError.setVisibility(View.VISIBLE);
        });
    }
}
