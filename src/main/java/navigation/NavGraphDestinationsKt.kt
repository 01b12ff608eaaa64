/*
 * Collects the start destination of each directly nested graph plus the graph's own start
 * destination; repeated IDs collapse in the set.
 */
package navigation

import androidx.navigation.NavGraph

val NavGraph.topLevelDestinationIds: Set<Int>
    get() {
        return this.asIterable()
            .filterIsInstance<NavGraph>()
            .map { it.startDestination }
            .toMutableSet()
            .apply {
                add(this@topLevelDestinationIds.startDestination)
            }
    }
