package navigation

import androidx.navigation.ui.AppBarConfiguration

/**
 * An implementation of [AppBarConfiguration.OnNavigateUpListener] that delegates to [block].
 *
 * @param block a function returning [Boolean] to be run when handling up
 * navigation
 */
internal class NavigateUpListener(private val block: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener {
    /**
     * The block's result is returned unchanged. False tells the app bar configuration that up
     * navigation was not handled.
     */
    override fun onNavigateUp(): Boolean = block()
}
