/*
 * Inflates the no-upcoming-visit view and connects its book button to a DeepLinkViewModel, whose
 * loadDeepLink runs on a tap. Nothing is bound from live data, so setViewModel only stores the
 * view model and replaces the button's click listener.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.DeepLinkViewModel;

/** Binding of view_no_upcoming_visit: no visit booked, and a button to the schedule. */
public class NoUpcomingVisitBinding extends ViewDataBinding {
    @NonNull public final Button noUpcomingVisitBook;

    @Nullable private DeepLinkViewModel mViewModel;

    private NoUpcomingVisitBinding(View root) {
        super(null, root, 0);
        noUpcomingVisitBook = root.findViewById(R.id.noUpcomingVisitBook);
    }

    @NonNull
    public static NoUpcomingVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_no_upcoming_visit, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new NoUpcomingVisitBinding(root);
    }

    @Nullable
    public DeepLinkViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DeepLinkViewModel viewModel) {
        mViewModel = viewModel;
        // A null view model sets a null listener, which removes the button's click handling.
        // Otherwise the lambda calls loadDeepLink on the view model given in this call.
        noUpcomingVisitBook.setOnClickListener(viewModel == null ? null : v -> viewModel.loadDeepLink());
    }
}
