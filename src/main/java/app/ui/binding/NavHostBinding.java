/*
 * Binds a layout whose FrameLayout root contains the navigation host container. inflate creates
 * the view from a layout resource and attaches it if asked. bind then requires nav_host_fragment
 * before wrapping the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

public final class NavHostBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private NavHostBinding(@NonNull FrameLayout rootLayout, @NonNull FragmentContainerView navHostFragment) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NavHostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params are supplied.
        return NavHostBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static NavHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the view by hand, so bind receives the inflated root rather
        // than the parent. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_appointment_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return NavHostBinding.bind(root);
    }

    @NonNull
    public static NavHostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment != null) {
                return new NavHostBinding((FrameLayout) rootView, navHostFragment);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
