/*
 * Gives typed access to the dialog_title layout. inflate builds the views and defers to bind,
 * which finds the header frame, icon text, dismiss button and title by id. bind stores them in
 * final fields with the LinearLayout root. A missing child makes bind throw before any object is
 * built, so every field of a constructed instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.chiseledgym.R;

/** View binding of R.layout.dialog_title, DialogBuilder's custom title: a coloured header with an icon and a dismiss button, then the title. */
public final class GetGymSettings implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout headerView;
    @NonNull
    public final TextView iconView;
    @NonNull
    public final Button dismissButton;
    @NonNull
    public final TextView titleView;

    private GetGymSettings(@NonNull LinearLayout rootLayout, @NonNull FrameLayout headerView, @NonNull TextView iconView,
            @NonNull Button dismissButton, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dismissButton = dismissButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GetGymSettings inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the parent only supplies layout params. It is
        // added to the parent afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GetGymSettings bind(@NonNull View rootView) {
        // Each index here lines up with a cast below: 0 is the header view, 1 the icon view, 2 the
        // dismiss button and 3 the title view.
        int[] ids = {R.id.header_view, R.id.icon_view, R.id.dismiss_button, R.id.title_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The icon is read as a TextView, not an ImageView. A different type in the layout, or a
        // root that is not a LinearLayout, fails the cast.
        return new GetGymSettings((LinearLayout) rootView, (FrameLayout) views[0], (TextView) views[1], (Button) views[2],
                (TextView) views[3]);
    }
}
