package navigation

import androidx.navigation.NavController

/**
 * Collect the destination IDs from the given [NavController] in order to
 * build an [androidx.navigation.ui.AppBarConfiguration].
 *
 * This collects the start destination of the graph as well as the start destinations
 * of any directly nested [androidx.navigation.NavGraph]
 */
val NavController.topLevelDestinationIds: Set<Int>
    get() = graph.topLevelDestinationIds
