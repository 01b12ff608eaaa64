/*
 * Binds a replay and resume panel. bind requires a progress bar, a replay button and a
 * resume-or-share button under a ConstraintLayout root, in that order, and returns an instance
 * that exposes them. A missing view stops the chain, and its resource name goes into a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

public final class ReplayResumeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Found under R.id.linearProgress, so the field name and the id differ.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button replayButton;

    @NonNull
    public final Button resumeOrShareButton;

    /**
     * Not a separate child view: bind passes the root itself, so contentLayout and getRoot()
     * return the same view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private ReplayResumeBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ProgressBar progressBar, @NonNull Button replayButton,
            @NonNull Button resumeOrShareButton, @NonNull ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.replayButton = replayButton;
        this.resumeOrShareButton = resumeOrShareButton;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ReplayResumeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If linearProgress is missing, neither button is checked and the exception names
            // linearProgress.
            id = R.id.linearProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.replayButton;
                Button replayButton = ViewBindings.findChildViewById(rootView, id);
                if (replayButton != null) {
                    id = R.id.resumeOrShareButton;
                    Button resumeOrShareButton = ViewBindings.findChildViewById(rootView, id);
                    if (resumeOrShareButton != null) {
                        // The root doubles as the content layout, so no lookup is done here and
                        // this step can fail only through the cast.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                        return new ReplayResumeBinding((ConstraintLayout) rootView, progressBar,
                                replayButton, resumeOrShareButton, contentLayout);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
