/*
 * Wraps an already inflated inactive pass row, a LinearLayout with title and subtitle texts;
 * callers inflate it and pass the root to bind.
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

/** The view binding of res/layout/fragment_profile_passes_inactive_pass_row.xml. */
public final class FragmentProfilePassesInactivePassRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private FragmentProfilePassesInactivePassRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentProfilePassesInactivePassRowBinding bind(@NonNull View rootView) {
        // findViewById returns null for an absent id and the result goes in unchecked, so a
        // missing title or subtitle leaves that field null; a non-LinearLayout root throws
        // ClassCastException.
        return new FragmentProfilePassesInactivePassRowBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.title), (TextView) rootView.findViewById(R.id.subtitle));
    }
}
