/*
 * Binds the privacy policy dialog, a LinearLayout root with an ImageView close control and a view
 * button. inflate loads dialog_privacy_policy, attaches it only on request, and hands it to bind.
 * bind finds both children or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/**
 * Final fields, set once by bind, give callers the root and the two controls so they can attach
 * listeners.
 */
public final class PrivacyPolicyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Button viewButton;

    private PrivacyPolicyDialogBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView closeButton,
            @NonNull Button viewButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.viewButton = viewButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used for layout params. The view is added to it only in the next
        // step, when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PrivacyPolicyDialogBinding.bind(root);
    }

    @NonNull
    public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
        int id;
        // closeButton is looked up before viewButton, and id is reset before each lookup. A break
        // therefore leads to a message naming the view that was not found.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.viewButton;
            Button viewButton = ViewBindings.findChildViewById(rootView, id);
            if (viewButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here, so a dialog layout with a different root type
            // fails at this cast.
            return new PrivacyPolicyDialogBinding((LinearLayout) rootView, closeButton, viewButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
