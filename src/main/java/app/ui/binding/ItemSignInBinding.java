/*
 * Binds the sign-in list item, a FrameLayout root that holds the more_sign_in_button. Either
 * inflate form loads item_sign_in and hands the root to bind. bind requires the button and builds
 * the binding around it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/**
 * Holds the root and its button; both are final and set once by bind.
 */
public final class ItemSignInBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final Button moreSignInButton;

    private ItemSignInBinding(@NonNull FrameLayout rootLayout, @NonNull Button moreSignInButton) {
        this.rootLayout = rootLayout;
        this.moreSignInButton = moreSignInButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemSignInBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Adding the view is a separate
        // step, taken when attachToParent is true.
        View root = inflater.inflate(R.layout.item_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSignInBinding.bind(root);
    }

    @NonNull
    public static ItemSignInBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left with break when the button is missing. Control then falls to
        // the throw with id still set to the button's id.
        missingId: {
            id = R.id.more_sign_in_button;
            Button moreSignInButton = ViewBindings.findChildViewById(rootView, id);
            if (moreSignInButton == null) {
                break missingId;
            }

            return new ItemSignInBinding((FrameLayout) rootView, moreSignInButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
