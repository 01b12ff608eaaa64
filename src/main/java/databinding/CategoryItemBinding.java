/*
 * Binds a pricing category row layout: inflate builds the view tree and hands it to bind, which
 * looks up the label and wraps both in the binding, failing fast when the label is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/** A pricing category row (category_item.xml). */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView categoryLabel;

    private CategoryItemBinding(@NonNull FrameLayout rootLayout, @NonNull TextView categoryLabel) {
        this.rootLayout = rootLayout;
        this.categoryLabel = categoryLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent but false lets the inflater size the root from the parent's layout params
        // while returning the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return CategoryItemBinding.bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id = R.id.categoryLabel;
        // Searches only the views beneath rootView, not rootView itself.
        TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
        if (categoryLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException when the root isn't a FrameLayout.
        return new CategoryItemBinding((FrameLayout) rootView, categoryLabel);
    }
}
