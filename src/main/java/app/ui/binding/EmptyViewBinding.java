/*
 * Wraps an empty-state view that is already inflated: bind looks up its message text view and
 * keeps it with the root, and throws at once if the view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.chiseledgym.R;

/** Binding of a screen's empty view: the message shown when there is nothing to show. */
public final class EmptyViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView emptyMessage;

    private EmptyViewBinding(@NonNull View rootView, @NonNull TextView emptyMessage) {
        this.rootView = rootView;
        this.emptyMessage = emptyMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // findViewById also checks the root itself, so the root may be the message view. A missing
        // view throws a NullPointerException that names the resource.
        TextView emptyMessage = rootView.findViewById(R.id.emptyMessage);
        if (emptyMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyMessage));
        }
        return new EmptyViewBinding(rootView, emptyMessage);
    }
}
