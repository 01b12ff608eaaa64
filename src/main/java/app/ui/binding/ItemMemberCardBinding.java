/*
 * Binds the member card list item, a LinearLayout root that holds a title and a barcode image. The
 * one-argument inflate calls the full form with no parent and no attachment. The full form
 * inflates the layout and passes it to bind, which resolves both children or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

/**
 * Immutable holder of the card's root and its two child views; instances come only from bind.
 */
public final class ItemMemberCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView memberCardTitle;

    @NonNull
    public final ImageView memberCardBarcode;

    private ItemMemberCardBinding(@NonNull LinearLayout rootLayout, @NonNull TextView memberCardTitle, @NonNull ImageView memberCardBarcode) {
        this.rootLayout = rootLayout;
        this.memberCardTitle = memberCardTitle;
        this.memberCardBarcode = memberCardBarcode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemMemberCardBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_member_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemMemberCardBinding.bind(root);
    }

    @NonNull
    public static ItemMemberCardBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails and the block is left,
        // the throw below names exactly that view. For example, a present title with a missing
        // barcode reports member_card_barcode.
        int id;
        missingId: {
            id = R.id.member_card_title;
            TextView memberCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (memberCardTitle == null) {
                break missingId;
            }

            id = R.id.member_card_barcode;
            ImageView memberCardBarcode = ViewBindings.findChildViewById(rootView, id);
            if (memberCardBarcode == null) {
                break missingId;
            }

            // This is reached only when both lookups succeed, and the root must be a LinearLayout
            // for the cast to work.
            return new ItemMemberCardBinding((LinearLayout) rootView, memberCardTitle, memberCardBarcode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
