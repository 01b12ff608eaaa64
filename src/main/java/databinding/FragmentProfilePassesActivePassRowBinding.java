/*
 * Wraps an already inflated active pass row, a LinearLayout with title, status and subtitle texts;
 * bind only looks the views up, and there is no inflate.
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

/** The view binding of res/layout/fragment_profile_passes_active_pass_row.xml. */
public final class FragmentProfilePassesActivePassRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitle;

    private FragmentProfilePassesActivePassRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title, @NonNull TextView statusText, @NonNull TextView subtitle) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.statusText = statusText;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentProfilePassesActivePassRowBinding bind(@NonNull View rootView) {
        // Each lookup uses findViewById, which can also match rootView and yields null for an
        // absent id; nothing checks the results, so a missing view reaches its field as null and a
        // wrongly typed one fails the cast.
        return new FragmentProfilePassesActivePassRowBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.title), (TextView) rootView.findViewById(R.id.statusText), (TextView) rootView.findViewById(R.id.subtitle));
    }
}
