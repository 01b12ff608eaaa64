/*
 * Wraps a view that is already inflated so it can be passed around as a ViewBinding. It looks up
 * no child views and only gives back the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the staff bio's info section (in fragment_staff_detail). */
public final class StaffInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private StaffInfoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StaffInfoBinding bind(@NonNull View rootView) {
        // No child lookup happens, so bind cannot fail for any view it is given.
        return new StaffInfoBinding(rootView);
    }
}
