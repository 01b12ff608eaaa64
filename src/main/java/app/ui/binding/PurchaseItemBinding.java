/*
 * Binds one purchase row. bind looks up the date, name and price text views under a
 * ConstraintLayout root and returns an instance that exposes them. If any is absent, the first
 * missing one's resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

public final class PurchaseItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView purchaseDate;

    @NonNull
    public final TextView purchaseName;

    @NonNull
    public final TextView purchasePrice;

    private PurchaseItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView purchaseDate, @NonNull TextView purchaseName,
            @NonNull TextView purchasePrice) {
        this.rootLayout = rootLayout;
        this.purchaseDate = purchaseDate;
        this.purchaseName = purchaseName;
        this.purchasePrice = purchasePrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PurchaseItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order date, name, price. For example, a row missing only
        // purchasePrice leaves id at R.id.purchasePrice, which the exception then names.
        missingId: {
            id = R.id.purchaseDate;
            TextView purchaseDate = ViewBindings.findChildViewById(rootView, id);
            if (purchaseDate != null) {
                id = R.id.purchaseName;
                TextView purchaseName = ViewBindings.findChildViewById(rootView, id);
                if (purchaseName != null) {
                    id = R.id.purchasePrice;
                    TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
                    if (purchasePrice != null) {
                        // The root must itself be a ConstraintLayout, or the cast throws
                        // ClassCastException before the instance is built.
                        return new PurchaseItemBinding((ConstraintLayout) rootView, purchaseDate,
                                purchaseName, purchasePrice);
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the int id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
