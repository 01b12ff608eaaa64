/*
 * Inflates or wraps the video_section layout. It exposes the root LinearLayout, the RecyclerView
 * of videos, the title and the view-all text. bind finds the three children by id in a fixed order
 * and builds the binding only when all are present, so every public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.chiseledgym.R;

/** View binding of R.layout.video_section: a titled section of videos in a horizontal list, with "view all". */
public final class VideoSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView vimeoList;
    @NonNull
    public final TextView sectionTitle;
    @NonNull
    public final TextView viewAll;

    private VideoSectionBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView vimeoList, @NonNull TextView sectionTitle, @NonNull TextView viewAll) {
        this.rootLayout = rootLayout;
        this.vimeoList = vimeoList;
        this.sectionTitle = sectionTitle;
        this.viewAll = viewAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_section, parent, false);
        // The parent is used without a null check, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSectionBinding bind(@NonNull View rootView) {
        // This array's order sets the indexes read back below: 0 is the list, 1 the title, 2 the
        // view-all text. Reordering the ids without changing the constructor call mismatches the
        // casts.
        int[] ids = {R.id.vimeo_list, R.id.section_title, R.id.view_all};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing view. For example, with section_title absent it
            // throws at i = 1, before view_all is checked.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts need a LinearLayout root and the expected widget type at each id; anything
        // else throws ClassCastException.
        return new VideoSectionBinding((LinearLayout) rootView, (RecyclerView) views[0], (TextView) views[1], (TextView) views[2]);
    }
}
