/*
 * Inflates or wraps the toolbar_layout view and exposes its root app bar and the toolbar inside
 * it. Both inflate overloads end in bind. bind looks up the toolbar by id and throws when it is
 * absent, so every binding holds a non-null toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.weldaza.chiseledgym.R;

public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootLayout;

    @NonNull
    public final Toolbar toolbar;

    private ToolbarLayoutBinding(@NonNull AppBarLayout rootLayout, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return ToolbarLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params,
        // while attaching stays under attachToParent.
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        // The parent is used here without a null check, so a caller passing attachToParent true
        // must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return ToolbarLayoutBinding.bind(root);
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            // The cast needs the layout's root to be an AppBarLayout; any other root type throws
            // ClassCastException.
            return new ToolbarLayoutBinding((AppBarLayout) rootView, toolbar);
        }
        // The failure message carries the missing id's resource name, so it says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
