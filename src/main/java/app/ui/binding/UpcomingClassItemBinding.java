/*
 * Holds the three text views of one upcoming-class row and ties them to a VisitViewModel. inflate
 * builds the row and finds the views by id. setViewModel first calls unbindLiveData, then binds
 * the new model's primary, title and subtitle texts to the name, date and time views. It also
 * makes a tap on the row call requestNavigation.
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
import com.weldaza.fma.feature.home.presentation.viewmodel.VisitViewModel;

/** Binding of view_upcoming_class_item: one coming class; a tap opens it. */
public class UpcomingClassItemBinding extends ViewDataBinding {
    @NonNull public final TextView upcomingClassName;
    @NonNull public final TextView upcomingClassDate;
    @NonNull public final TextView upcomingClassTime;

    @Nullable private VisitViewModel mViewModel;

    private UpcomingClassItemBinding(View root) {
        super(null, root, 0);
        upcomingClassName = root.findViewById(R.id.upcomingClassName);
        upcomingClassDate = root.findViewById(R.id.upcomingClassDate);
        upcomingClassTime = root.findViewById(R.id.upcomingClassTime);
    }

    @NonNull
    public static UpcomingClassItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_upcoming_class_item, parent, false);
        // The row is attached only when asked and a parent exists, so a null parent is accepted
        // even when attachToParent is true.
        if (attachToParent && parent != null) parent.addView(root);
        return new UpcomingClassItemBinding(root);
    }

    @Nullable
    public VisitViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable VisitViewModel viewModel) {
        mViewModel = viewModel;
        // unbindLiveData runs before the null check. When null is passed, no new texts are bound,
        // but the row keeps the click listener from the last non-null model.
        unbindLiveData();
        if (viewModel == null) return;
        bindLiveData(viewModel.getPrimaryText(), upcomingClassName::setText);
        bindLiveData(viewModel.getTitleText(), upcomingClassDate::setText);
        bindLiveData(viewModel.getSubtitleText(), upcomingClassTime::setText);
        getRoot().setOnClickListener(v -> viewModel.requestNavigation());
    }
}
