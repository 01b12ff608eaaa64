/*
 * Binds fragment_create_account_landing: a LinearLayout root with four continue buttons (Apple,
 * email, Facebook, Google), a sign-in link, a studio logo and an included toolbar. Both inflate
 * overloads end in bind. bind looks up each child in a fixed order and stops at the first one it
 * cannot find. It then throws a NullPointerException naming that view's id. A layout that lacks
 * any of these views therefore fails when the binding is created, not on first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

public final class CreateAccountLandingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button continueWithAppleButton;

    @NonNull
    public final Button continueWithEmailButton;

    @NonNull
    public final Button continueWithFacebookButton;

    @NonNull
    public final Button continueWithGoogleButton;

    @NonNull
    public final TextView signInLink;

    @NonNull
    public final ImageView studioLogo;

    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    private CreateAccountLandingBinding(@NonNull LinearLayout rootLayout,
            @NonNull Button continueWithAppleButton, @NonNull Button continueWithEmailButton,
            @NonNull Button continueWithFacebookButton, @NonNull Button continueWithGoogleButton,
            @NonNull TextView signInLink, @NonNull ImageView studioLogo,
            @NonNull ToolbarLayoutBinding toolbarLayout) {
        this.rootLayout = rootLayout;
        this.continueWithAppleButton = continueWithAppleButton;
        this.continueWithEmailButton = continueWithEmailButton;
        this.continueWithFacebookButton = continueWithFacebookButton;
        this.continueWithGoogleButton = continueWithGoogleButton;
        this.signInLink = signInLink;
        this.studioLogo = studioLogo;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CreateAccountLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return CreateAccountLandingBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CreateAccountLandingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the layout's root is returned. The root is
        // added to the parent below only when attachToParent is true, which then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_create_account_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CreateAccountLandingBinding.bind(root);
    }

    @NonNull
    public static CreateAccountLandingBinding bind(@NonNull View rootView) {
        // id always holds the resource id currently being looked up. After a break, it names the
        // view that was missing.
        int id;
        // Any failed lookup leaves this labeled block with break and lands on the shared error
        // code after it. The success path returns from inside the block and never reaches that
        // code. For example, if signInLink is absent, id equals R.id.signInLink at the break, so
        // the exception names that resource.
        missingId: {
            id = R.id.continueWithAppleButton;
            Button continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithAppleButton == null) {
                break missingId;
            }
            id = R.id.continueWithEmailButton;
            Button continueWithEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithEmailButton == null) {
                break missingId;
            }
            id = R.id.continueWithFacebookButton;
            Button continueWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithFacebookButton == null) {
                break missingId;
            }
            id = R.id.continueWithGoogleButton;
            Button continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithGoogleButton == null) {
                break missingId;
            }
            id = R.id.signInLink;
            TextView signInLink = ViewBindings.findChildViewById(rootView, id);
            if (signInLink == null) {
                break missingId;
            }
            id = R.id.studioLogo;
            ImageView studioLogo = ViewBindings.findChildViewById(rootView, id);
            if (studioLogo == null) {
                break missingId;
            }
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The toolbar is an included layout, so it gets its own binding over the found view
            // rather than a plain View field.
            ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);
            // The cast requires the layout's root view to be a LinearLayout.
            return new CreateAccountLandingBinding((LinearLayout) rootView, continueWithAppleButton,
                    continueWithEmailButton, continueWithFacebookButton, continueWithGoogleButton,
                    signInLink, studioLogo, binding_toolbarLayout);
        }
        // getResourceName returns the fully qualified package:type/entry name of the id, which
        // makes the message identify the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
