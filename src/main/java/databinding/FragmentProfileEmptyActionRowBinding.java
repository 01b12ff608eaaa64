/*
 * Wraps an already inflated empty-state row, a LinearLayout holding a title, a subtitle and an
 * explore button; there is no inflate, so callers bind a view they built.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.chiseledgym.R;

/** The view binding of res/layout/fragment_profile_empty_action_row.xml. */
public final class FragmentProfileEmptyActionRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button exploreButton;

    private FragmentProfileEmptyActionRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button exploreButton) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.subtitle = subtitle;
        this.exploreButton = exploreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentProfileEmptyActionRowBinding bind(@NonNull View rootView) {
        // findViewById also matches rootView itself and returns null for an absent id; no check
        // follows, so a view the layout lacks leaves its field null, and a view of another type
        // throws ClassCastException.
        return new FragmentProfileEmptyActionRowBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.title), (TextView) rootView.findViewById(R.id.subtitle), (Button) rootView.findViewById(R.id.exploreButton));
    }
}
