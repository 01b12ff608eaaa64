/*
 * Inflates the custom home message layout, finds its name and text views once, and connects them
 * to a CustomHomeMessageViewModel. inflate builds the binding first. setViewModel then drops
 * earlier bindings and binds the view model's full name to the name view and its message to the
 * text view.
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
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel;

/** Binding of view_custom_home_message: the studio's message to the user. */
public class CustomHomeMessageBinding extends ViewDataBinding {
    @NonNull public final TextView customMessageName;
    @NonNull public final TextView customMessageText;

    /**
     * The last view model passed to setViewModel, null until then; getViewModel returns it as is.
     */
    @Nullable private CustomHomeMessageViewModel mViewModel;

    private CustomHomeMessageBinding(View root) {
        super(null, root, 0);
        customMessageName = root.findViewById(R.id.customMessageName);
        customMessageText = root.findViewById(R.id.customMessageText);
    }

    @NonNull
    public static CustomHomeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with the parent but not attached to it, so the parent only shapes
        // its layout params. It is added by hand only when attachToParent is true and a parent
        // exists.
        View root = inflater.inflate(R.layout.view_custom_home_message, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new CustomHomeMessageBinding(root);
    }

    @Nullable
    public CustomHomeMessageViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable CustomHomeMessageViewModel viewModel) {
        mViewModel = viewModel;
        // This runs before the null check, so it happens on every call. A null view model leaves
        // the views with no new bindings.
        unbindLiveData();
        if (viewModel == null) return;
        bindLiveData(viewModel.getUserFullName(), customMessageName::setText);
        bindLiveData(viewModel.getUserMessage(), customMessageText::setText);
    }
}
