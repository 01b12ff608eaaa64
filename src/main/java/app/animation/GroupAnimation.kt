/*
 * Plays all views of several view groups together; each view gets its own animator, started after
 * its group's delay.
 */
package app.animation

import android.animation.AnimatorSet
import android.view.View

fun AnimatorSet.playInGroups(groupDelayAnimation: GroupDelayAnimation, vararg views: List<View>) {
    // Each group needs a delay, so six groups against ShimmerAnimation's five delays fail here.
    require(groupDelayAnimation.groupDelays.size >= views.size) {
        "Animation only allows for ${groupDelayAnimation.groupDelays.size} group(s) but there are ${views.size} groups(s)."
    }
    val groupAnimations = views
            .mapIndexed { groupIndex, groupViews ->
                groupViews.map { view ->
                    view.addGroupDelayAnimation(groupDelayAnimation, groupIndex)
                }
            }.flatten()

    playTogether(groupAnimations)
}
