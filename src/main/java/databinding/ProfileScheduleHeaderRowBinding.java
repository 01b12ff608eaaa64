/*
 * Wraps an already inflated schedule header row, a LinearLayout holding a right-hand icon; callers
 * inflate the row themselves and pass its root to bind.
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

/** The view binding of res/layout/profile_schedule_header_row.xml. */
public final class ProfileScheduleHeaderRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView rightIcon;

    private ProfileScheduleHeaderRowBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView rightIcon) {
        this.rootLayout = rootLayout;
        this.rightIcon = rightIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileScheduleHeaderRowBinding bind(@NonNull View rootView) {
        // findViewById yields null for an absent id and nothing checks it, so rightIcon can be
        // null; a non-LinearLayout root throws ClassCastException.
        return new ProfileScheduleHeaderRowBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.rightIcon));
    }
}
