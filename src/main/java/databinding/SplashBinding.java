/*
 * Binds the splash layout, a FrameLayout root with a watermark image, inflated from
 * R.layout.activity_splash; the inflate overloads build the tree and bind checks the watermark
 * exists before wrapping it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/**
 * Holds the splash root and its watermark image; both are set once by the private constructor.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView watermark;

    private SplashBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView watermark) {
        this.rootLayout = rootLayout;
        this.watermark = watermark;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes go unresolved and nothing is attached.
        return SplashBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SplashBinding.bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id = R.id.watermark;
        // Searches only beneath rootView; a null result skips the return and throws with the
        // watermark's full resource name.
        ImageView watermark = ViewBindings.findChildViewById(rootView, id);
        if (watermark != null) {
            return new SplashBinding((FrameLayout) rootView, watermark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
