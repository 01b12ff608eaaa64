/*
 * Wraps the signed-out layout, which is already inflated. bind finds the header and the two
 * buttons under the LinearLayout root and builds the binding, or throws naming the first missing
 * view. The root serves both as the result of getRoot and as loggedOutState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/** The signed-out state of a screen (logged_out.xml): a header and the sign-in and create-account buttons. */
public final class LoggedOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * This is the same object as rootLayout, because the constructor sets both from the one root.
     * Showing or hiding loggedOutState therefore changes the whole layout.
     */
    @NonNull
    public final LinearLayout loggedOutState;

    @NonNull
    public final TextView header;

    @NonNull
    public final Button signIn;

    @NonNull
    public final Button createAccount;

    private LoggedOutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView header,
            @NonNull Button signIn, @NonNull Button createAccount) {
        this.rootLayout = rootLayout;
        this.loggedOutState = rootLayout;
        this.header = header;
        this.signIn = signIn;
        this.createAccount = createAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoggedOutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order header, signIn, createAccount, and id is updated before each
        // one. A break therefore names the view that failed; for example, a layout lacking
        // createAccount reports that id.
        missingId: {
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.signIn;
            Button signIn = ViewBindings.findChildViewById(rootView, id);
            if (signIn == null) {
                break missingId;
            }
            id = R.id.createAccount;
            Button createAccount = ViewBindings.findChildViewById(rootView, id);
            if (createAccount == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all three children are found.
            return new LoggedOutBinding((LinearLayout) rootView, header, signIn, createAccount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
