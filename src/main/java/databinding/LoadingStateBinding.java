/*
 * Binds a list's loading row, a FrameLayout root with a progress bar and an error text; inflate
 * builds the tree and bind looks both children up, refusing to build the binding if either is
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.chiseledgym.R;

/** View binding of R.layout.loading_state: a list's loading indicator or its retry message. */
public final class LoadingStateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ProgressBar loadingIcon;
    @NonNull
    public final TextView errorMessage;

    private LoadingStateBinding(@NonNull FrameLayout rootLayout, @NonNull ProgressBar loadingIcon, @NonNull TextView errorMessage) {
        this.rootLayout = rootLayout;
        this.loadingIcon = loadingIcon;
        this.errorMessage = errorMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is done separately so bind receives
        // the inflated root, and a true attachToParent with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.loading_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View rootView) {
        // Order matters: index 0 is cast to ProgressBar and index 1 to TextView below.
        int[] ids = {R.id.loading_icon, R.id.error_message};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first absent view; e.g. loading_icon found but error_message
            // missing throws at i = 1, naming error_message.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new LoadingStateBinding((FrameLayout) rootView, (ProgressBar) views[0], (TextView) views[1]);
    }
}
