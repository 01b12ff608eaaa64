/*
 * Builds a typed handle on the error message layout. inflate creates the view tree and passes it
 * to bind, which finds the four required children by id. bind hands them, with the root, to the
 * private constructor. Callers then reach the icon, header and sub-header through public final
 * fields that do not change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.chiseledgym.R;

/** View binding of R.layout.error_message: an error or info box with an icon, a header and a sub-header. */
public final class ErrorMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout messageLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView messageSubHeader;

    private ErrorMessageBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout messageLayout, @NonNull ImageView icon,
            @NonNull TextView header, @NonNull TextView messageSubHeader) {
        this.rootLayout = rootLayout;
        this.messageLayout = messageLayout;
        this.icon = icon;
        this.header = header;
        this.messageSubHeader = messageSubHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ErrorMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout params from the
        // parent. Adding it to the parent is a separate step, taken only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.error_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorMessageBinding bind(@NonNull View rootView) {
        // The order of ids must match the casts below: index 0 is the message layout, 1 the icon,
        // 2 the header and 3 the sub-header.
        int[] ids = {R.id.message_layout, R.id.icon, R.id.header, R.id.message_sub_header};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id. For example, if only the header is absent,
            // the message names the resource of R.id.header.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must itself be a FrameLayout and each found view must have the expected type,
        // or the casts throw ClassCastException.
        return new ErrorMessageBinding((FrameLayout) rootView, (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2],
                (TextView) views[3]);
    }
}
