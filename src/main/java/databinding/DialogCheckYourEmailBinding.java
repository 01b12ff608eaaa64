/*
 * Binds the check-your-email dialog layout, a LinearLayout root with a confirm button and an email
 * text; inflate builds the tree, and bind looks each view up in turn, wrapping them only when both
 * exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/**
 * Holds the dialog's root and its two required child views, fixed at construction.
 */
public final class DialogCheckYourEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView email;

    private DialogCheckYourEmailBinding(@NonNull LinearLayout rootLayout,
            @NonNull Button confirmButton, @NonNull TextView email) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.email = email;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCheckYourEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogCheckYourEmailBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckYourEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_your_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogCheckYourEmailBinding.bind(root);
    }

    @NonNull
    public static DialogCheckYourEmailBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so leaving the block via break means that lookup
        // came back null; e.g. confirm_button found but email missing leaves id at R.id.email and
        // the message names email.
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                // email is looked up only after confirm_button is found, so when both are missing
                // the exception names confirm_button.
                id = R.id.email;
                TextView email = ViewBindings.findChildViewById(rootView, id);
                if (email != null) {
                    return new DialogCheckYourEmailBinding((LinearLayout) rootView, confirmButton,
                            email);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
