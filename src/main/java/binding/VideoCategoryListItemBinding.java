/*
 * bind resolves the card's thumbnail and four text views by id, throws at once if one is missing,
 * and passes them by position to the private constructor; inflate creates the layout and routes
 * its root through bind. It has the same shape as VideoCategoryItemBinding but uses the thumbnail
 * and video_difficulty_text ids.
 */
package binding;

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

/** View binding of R.layout.video_category_list_item: a video card of a section's horizontal list. */
public final class VideoCategoryListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView categoryAndInstructor;
    @NonNull
    public final TextView duration;
    @NonNull
    public final TextView videoDifficultyText;

    private VideoCategoryListItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull TextView categoryAndInstructor, @NonNull TextView duration, @NonNull TextView videoDifficultyText) {
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.title = title;
        this.categoryAndInstructor = categoryAndInstructor;
        this.duration = duration;
        this.videoDifficultyText = videoDifficultyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoCategoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the new card's root, which bind needs; attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.video_category_list_item, parent, false);
        // If this is true and parent is null, addView throws, so callers that attach must pass a
        // real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCategoryListItemBinding bind(@NonNull View rootView) {
        // Each id's index fixes its view's slot: views[0] becomes thumbnail, views[1] title, and
        // so on up to views[4] for videoDifficultyText.
        int[] ids = {R.id.thumbnail, R.id.title, R.id.category_and_instructor, R.id.duration, R.id.video_difficulty_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The exception names the missing view's resource, so a layout that lacks any of
                // the five views fails here.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts assume the root is a LinearLayout and each view has the expected widget type;
        // a mismatch throws a ClassCastException.
        return new VideoCategoryListItemBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4]);
    }
}
