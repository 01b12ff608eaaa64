/*
 * Pairs an animator resource with per-group start delays in milliseconds.
 */
package app.animation

import androidx.annotation.AnimatorRes

open class GroupDelayAnimation(
        @AnimatorRes val id: Int,
        val groupDelays: LongArray
)
