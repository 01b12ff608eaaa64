/*
 * Wraps the root view of the contact section without looking up any children. bind only stores the
 * given view, and getRoot returns that same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the staff bio's contact section (in fragment_staff_detail). */
public final class StaffContactBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private StaffContactBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StaffContactBinding bind(@NonNull View rootView) {
        return new StaffContactBinding(rootView);
    }
}
