/*
 * Wraps the header section of the staff detail view and exposes its toolbar. bind looks the
 * toolbar up under the given root and stores both.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.weldaza.chiseledgym.R;

/** Binding of the staff bio's header (in fragment_staff_detail): its toolbar. */
public final class StaffHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Toolbar appToolbar;

    private StaffHeaderBinding(@NonNull View rootView, @NonNull Toolbar appToolbar) {
        this.rootView = rootView;
        this.appToolbar = appToolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StaffHeaderBinding bind(@NonNull View rootView) {
        // findViewById also matches the root itself, so the root may itself be the toolbar.
        return new StaffHeaderBinding(rootView, rootView.findViewById(R.id.appToolbar));
    }
}
