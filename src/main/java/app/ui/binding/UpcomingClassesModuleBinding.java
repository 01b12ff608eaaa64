/*
 * Binds the upcoming-classes module to a DeepLinkViewModel2. The model's visits feed the
 * RecyclerView's adapter, and its more-classes flag shows or hides the see-all link. A tap on that
 * link calls requestDeepLink. The RecyclerView needs a ListAdapter set before setViewModel is
 * called with a model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.chiseledgym.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.DeepLinkViewModel2;

/** Binding of view_upcoming_classes_module: the coming classes, and "see all" to the schedule. */
public class UpcomingClassesModuleBinding extends ViewDataBinding {
    @NonNull public final TextView upcomingTitle;
    @NonNull public final RecyclerView classesRecyclerView;
    @NonNull public final TextView upcomingSeeAll;

    @Nullable private DeepLinkViewModel2 mViewModel;

    private UpcomingClassesModuleBinding(View root) {
        super(null, root, 0);
        upcomingTitle = root.findViewById(R.id.upcomingTitle);
        classesRecyclerView = root.findViewById(R.id.classesRecyclerView);
        upcomingSeeAll = root.findViewById(R.id.upcomingSeeAll);
    }

    @NonNull
    public static UpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_upcoming_classes_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new UpcomingClassesModuleBinding(root);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public DeepLinkViewModel2 getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DeepLinkViewModel2 viewModel) {
        mViewModel = viewModel;
        // unbindLiveData runs before the null check. When null is passed, nothing new is bound,
        // but the earlier see-all listener stays.
        unbindLiveData();
        if (viewModel == null) return;
        // The adapter is read once, when the model is set. With no adapter attached, creating the
        // method reference throws NullPointerException; a non-ListAdapter throws
        // ClassCastException.
        bindLiveData(viewModel.getVisits(), ((ListAdapter) classesRecyclerView.getAdapter())::submitList);
        // GONE rather than INVISIBLE, so a false flag also frees the link's space: true shows it,
        // false collapses it.
        bindLiveData(viewModel.getHasMoreClasses(), more -> upcomingSeeAll.setVisibility(more ? View.VISIBLE : View.GONE));
        upcomingSeeAll.setOnClickListener(v -> viewModel.requestDeepLink());
    }
}
