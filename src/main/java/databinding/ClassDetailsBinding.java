/*
 * Binds a layout whose FrameLayout root holds a single fragment container; the inflate overloads
 * build the tree and bind checks that the container exists before wrapping it.
 */
package databinding;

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

/** View binding of R.layout.class_details: a nav host in a frame. */
public final class ClassDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ClassDetailsBinding(@NonNull FrameLayout rootLayout, @NonNull FragmentContainerView navHostFragment) {
        this.rootLayout = rootLayout;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout attributes aren't resolved against any
        // container, and nothing is attached.
        return ClassDetailsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ClassDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Given a parent but false, the inflater returns the layout's own root with params from
        // parent; attaching happens separately below so bind still gets that root.
        View root = inflater.inflate(R.layout.class_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ClassDetailsBinding.bind(root);
    }

    @NonNull
    public static ClassDetailsBinding bind(@NonNull View rootView) {
        int id = R.id.nav_host_fragment;
        // Only views beneath rootView are searched; a null result falls through to the exception
        // naming the full resource name of nav_host_fragment.
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
        if (navHostFragment != null) {
            return new ClassDetailsBinding((FrameLayout) rootView, navHostFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
