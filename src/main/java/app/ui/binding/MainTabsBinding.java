/*
 * Binds the tabbed main screen. bind finds the toolbar, empty-view container, loading indicator,
 * divider, tab strip and pager under the root, in that order, binds the two included layouts
 * through their own binding classes and returns an instance that keeps them. The first missing id
 * stops the chain and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldaza.chiseledgym.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class MainTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    /**
     * Binding of the included empty-view layout found under R.id.empty_view_container.
     */
    @NonNull
    public final EmptyViewBinding emptyView;

    @NonNull
    public final LinearProgressIndicator loadingIndicator;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 tabViewPager;

    private MainTabsBinding(@NonNull LinearLayout rootLayout,
            @NonNull ToolbarLayoutBinding toolbar, @NonNull EmptyViewBinding emptyView,
            @NonNull LinearProgressIndicator loadingIndicator,
            @NonNull View tabDivider, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 tabViewPager) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
        this.loadingIndicator = loadingIndicator;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainTabsBinding bind(@NonNull View rootView) {
        int id;
        // No explicit break is needed: every path that doesn't return falls out of the block to
        // the throw, with id naming the lookup that failed.
        missingId: {
            id = R.id.appToolbar;
            View appToolbar = ViewBindings.findChildViewById(rootView, id);
            if (appToolbar != null) {
                ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(appToolbar);
                id = R.id.empty_view_container;
                View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
                if (emptyViewContainer != null) {
                    // The container is wrapped at once, before the loading indicator is checked.
                    EmptyViewBinding emptyView = EmptyViewBinding.bind(emptyViewContainer);
                    id = R.id.loadingIndicator;
                    LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                    if (loadingIndicator != null) {
                        id = R.id.tabDivider;
                        // bind succeeds only if the divider is present.
                        View tabDivider = ViewBindings.findChildViewById(rootView, id);
                        if (tabDivider != null) {
                            id = R.id.tabLayout;
                            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                            if (tabLayout != null) {
                                id = R.id.tabViewPager;
                                ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
                                if (tabViewPager != null) {
                                    // The root is cast to LinearLayout, so a root of any other
                                    // type throws ClassCastException.
                                    return new MainTabsBinding((LinearLayout) rootView, toolbar, emptyView,
                                            loadingIndicator, tabDivider, tabLayout, tabViewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
