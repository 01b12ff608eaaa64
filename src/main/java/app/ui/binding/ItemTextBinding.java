/*
 * Binds the plain text list item, a FrameLayout root with a single title TextView. Both inflate
 * forms load item_text and go through bind. bind requires the title and otherwise throws with the
 * resource name of the missing id.
 */
package app.ui.binding;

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

/**
 * Immutable pairing of the item's root and its title view.
 */
public final class ItemTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView itemTitle;

    private ItemTextBinding(@NonNull FrameLayout rootLayout, @NonNull TextView itemTitle) {
        this.rootLayout = rootLayout;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a standalone view: no parent, and nothing is attached.
        return ItemTextBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemTextBinding.bind(root);
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the block has a single exit by break. The throw builds its message from
        // the id in effect, R.id.item_title.
        missingId: {
            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            return new ItemTextBinding((FrameLayout) rootView, itemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
