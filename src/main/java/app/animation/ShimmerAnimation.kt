/*
 * Shimmer loading animator staggered over five groups, 250 ms apart.
 */
package app.animation

import com.weldaza.chiseledgym.R

object ShimmerAnimation : GroupDelayAnimation(
    R.animator.shimmer_loading,
    longArrayOf(
        0L,
        250L,
        500L,
        750L,
        1000L
    )
)
