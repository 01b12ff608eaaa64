/*
 * Binds the category list screen's view tree. bind looks up each required child by id under the
 * given root, binds included layouts through their own binding classes, and returns an instance
 * that holds them as final fields, with the root exposed through getRoot. Lookups run in a fixed
 * order and stop at the first missing view, which a NullPointerException then names. The fields
 * cover a toolbar, a list inside a pull-to-refresh container, an empty state, and separate
 * logged-in and logged-out containers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.chiseledgym.R;

public final class CategoryListBinding implements ViewBinding {
    /**
     * bind casts the root to a LinearLayout, so a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final RecyclerView categoryList;

    @NonNull
    public final TextView emptyHeader;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final NestedScrollView emptyLayout;

    @NonNull
    public final TextView emptySubheader;

    @NonNull
    public final FrameLayout loggedInState;

    /**
     * This holds the included logged-out layout's binding rather than a raw view, so its children
     * are reached through this object.
     */
    @NonNull
    public final LoggedOutBinding loggedOutState;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    private CategoryListBinding(@NonNull LinearLayout rootLayout,
            @NonNull ToolbarLayoutBinding toolbar, @NonNull RecyclerView categoryList,
            @NonNull TextView emptyHeader, @NonNull ImageView emptyIcon,
            @NonNull NestedScrollView emptyLayout, @NonNull TextView emptySubheader,
            @NonNull FrameLayout loggedInState, @NonNull LoggedOutBinding loggedOutState,
            @NonNull SwipeRefreshLayout swipeContainer) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.categoryList = categoryList;
        this.emptyHeader = emptyHeader;
        this.emptyIcon = emptyIcon;
        this.emptyLayout = emptyLayout;
        this.emptySubheader = emptySubheader;
        this.loggedInState = loggedInState;
        this.loggedOutState = loggedOutState;
        this.swipeContainer = swipeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CategoryListBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block works like a goto. Each view that is found leads to the next lookup,
        // and leaving the block means one was missing, with id still holding the id that failed.
        missingId: {
            // For example, if appToolbar is found but categoryList is not, id stays
            // R.id.categoryList and the exception reports that name.
            id = R.id.appToolbar;
            View appToolbar = ViewBindings.findChildViewById(rootView, id);
            if (appToolbar != null) {
                // Included layouts are bound right away through their own binding class, before
                // the next id here is checked.
                ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(appToolbar);
                id = R.id.categoryList;
                RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
                if (categoryList != null) {
                    id = R.id.empty_header;
                    TextView emptyHeader = ViewBindings.findChildViewById(rootView, id);
                    if (emptyHeader != null) {
                        id = R.id.empty_icon;
                        ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
                        if (emptyIcon != null) {
                            id = R.id.emptyLayout;
                            NestedScrollView emptyLayout = ViewBindings.findChildViewById(rootView, id);
                            if (emptyLayout != null) {
                                id = R.id.empty_subheader;
                                TextView emptySubheader = ViewBindings.findChildViewById(rootView, id);
                                if (emptySubheader != null) {
                                    id = R.id.loggedInState;
                                    FrameLayout loggedInState = ViewBindings.findChildViewById(rootView, id);
                                    if (loggedInState != null) {
                                        id = R.id.loggedOutState;
                                        View loggedOutState = ViewBindings.findChildViewById(rootView, id);
                                        if (loggedOutState != null) {
                                            LoggedOutBinding loggedOutStateBinding = LoggedOutBinding.bind(loggedOutState);
                                            id = R.id.swipeContainer;
                                            SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (swipeContainer != null) {
                                                return new CategoryListBinding((LinearLayout) rootView, toolbar,
                                                        categoryList, emptyHeader, emptyIcon, emptyLayout,
                                                        emptySubheader, loggedInState, loggedOutStateBinding,
                                                        swipeContainer);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the numeric id back into its resource name for the message, which needs the id to
        // exist in the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
