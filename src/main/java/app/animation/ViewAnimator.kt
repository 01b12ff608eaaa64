/*
 * Inflates a fresh animator for one view, targets it at that view and delays it by its group's
 * delay; playInGroups combines these.
 */
package app.animation

import android.animation.Animator
import android.view.View
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat

fun View.addGroupDelayAnimation(
        animation: GroupDelayAnimation,
        groupIndex: Int
): Animator {
    // Rejects a negative or too-large index before the array lookup below.
    require(groupIndex >= 0 && groupIndex < animation.groupDelays.size) {
        "groupIndex: $groupIndex is out of range of groupDelays: ${animation.groupDelays.size}"
    }

    return AnimatorInflaterCompat.loadAnimator(context, animation.id).apply {
        setTarget(this@addGroupDelayAnimation)
        startDelay = animation.groupDelays[groupIndex]
    }
}
