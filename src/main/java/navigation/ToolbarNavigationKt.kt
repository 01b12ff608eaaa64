package navigation

import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.theme.ThemeUtils
import com.weldaza.chiseledgym.R

/**
 * [Toolbar] helper functions to assist in navigation.
 */

/**
 * No-op handler for navigation up events, always returning false.
 */
private object FallbackNavigateUp : () -> Boolean {
    /**
     * Returning false leaves an unhandled up event with nothing further to do.
     */
    override fun invoke(): Boolean {
        return false
    }
}

/**
 * Creates an [AppBarConfiguration] from the destinations provided by the [NavController]
 * and sets up both the current [Toolbar] to be managed by the [navController], as well
 * as the fallback, no-op, implementation of [androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener]
 */
fun Toolbar.setupWithNavController(navController: NavController) {
    // Top-level destinations show no up arrow. A null openable layout means no drawer icon is ever
    // shown.
    val appBarConfiguration = AppBarConfiguration.Builder(navController.topLevelDestinationIds)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener(NavigateUpListener(FallbackNavigateUp))
        .build()

    // This resolves to the library overload that takes a configuration, not to this function.
    setupWithNavController(navController, appBarConfiguration)
}

/**
 * Sets the navigation icon of the [Toolbar] to display a back arrow as well as attaches the given
 * listener to handle a back click action.
 */
fun Toolbar.setBackNavigation(navigationOnClickListener: View.OnClickListener): Toolbar {
    setNavigationIconWithListener(
        R.drawable.ic_arrow_back_white_24dp,
        navigationOnClickListener
    )
    return this
}

/**
 * Sets the navigation icon of the [Toolbar] to display a close icon as well as attaches the given
 * listener to handle a back click action.
 */
fun Toolbar.setCloseNavigation(listener: View.OnClickListener?): Toolbar {
    setNavigationIconWithListener(
        iconRes = R.drawable.ic_close_white_24dp,
        listener = listener
    )
    // Only the close variant sets a content description.
    navigationContentDescription = context.getString(R.string.close)
    return this
}

fun Toolbar.setCloseNavigationAction(func: (View) -> Unit): Toolbar {
    // Wraps the lambda so it can be passed as a click listener.
    return setCloseNavigation(View.OnClickListener(func))
}

/**
 * Sets the navigation icon of the [Toolbar] to display [iconRes] as well as attaches the given
 * listener to handle a back click action.
 */
fun Toolbar.setNavigationIconWithListener(
    @DrawableRes iconRes: Int,
    listener: View.OnClickListener?
): Toolbar {
    // If the drawable is missing, the icon is cleared but the listener is still attached.
    // Auto-mirroring flips the icon in right-to-left layouts. SRC_ATOP tints only the icon's
    // opaque pixels with the theme's contrasting color.
    navigationIcon = ContextCompat.getDrawable(context, iconRes)?.apply {
        DrawableCompat.setAutoMirrored(this, true)
        setColorFilter(
            ThemeUtils.colorFromAttr(
                context,
                R.attr.brandContrastingColor
            ), PorterDuff.Mode.SRC_ATOP
        )
    }
    // A null listener removes any earlier click handling.
    setNavigationOnClickListener(listener)
    return this
}

/**
 * Shows the back arrow on the [Toolbar] and runs [onBack] when it is tapped.
 */
fun Toolbar.withBackButton(onBack: () -> Unit): Toolbar = setBackNavigation { onBack() }
