/*
 * Binds activity_create_account, whose LinearLayout root holds an included toolbar. Both inflate
 * overloads end in bind. bind looks up the toolbar child and wraps it in its own
 * ToolbarLayoutBinding. If the toolbar is missing, creating the binding throws a
 * NullPointerException that names the resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

public final class CreateAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    private CreateAccountBinding(@NonNull LinearLayout rootLayout, @NonNull ToolbarLayoutBinding toolbarLayout) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return CreateAccountBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that inflate returns the layout's root rather than
        // the parent. The root is added to the parent afterwards only when requested.
        View root = inflater.inflate(R.layout.activity_create_account, parent, false);
        if (attachToParent) {
            // parent is marked @Nullable, but passing attachToParent as true requires a non-null
            // parent.
            parent.addView(root);
        }
        return CreateAccountBinding.bind(root);
    }

    @NonNull
    public static CreateAccountBinding bind(@NonNull View rootView) {
        View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
        if (toolbarLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toolbarLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root view to be a LinearLayout.
        return new CreateAccountBinding((LinearLayout) rootView, ToolbarLayoutBinding.bind(toolbarLayout));
    }
}
