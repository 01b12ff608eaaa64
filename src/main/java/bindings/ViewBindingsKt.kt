/*
 * Binding adapters that set a view's visibility or activated state from nullable booleans, with
 * null treated as false; one fades the view's alpha before it settles visibility.
 */
package bindings

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.databinding.BindingAdapter
import org.apache.commons.lang3.BooleanUtils

@BindingAdapter("animatedIsVisible")
fun View.bindAnimatedIsVisible(isVisible: Boolean?) {
    // The fade starts from opaque only when the view is VISIBLE now, so an INVISIBLE or GONE view
    // fades in from 0.
    val startAlpha = if (visibility == View.VISIBLE) 1f else 0f
    val endAlpha = if (BooleanUtils.isTrue(isVisible)) 1f else 0f
    val alpha = ObjectAnimator.ofFloat(this, View.ALPHA, startAlpha, endAlpha).apply {
        // Starting this animator cancels any earlier alpha animator on the same view, so quick
        // toggles don't run against each other.
        setAutoCancel(true)
        addListener(object : Animator.AnimatorListener {
            private var cancelled: Boolean = false

            override fun onAnimationStart(animation: Animator) {
                if (BooleanUtils.isTrue(isVisible)) visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // A cancelled fade leaves visibility to the newer animator; otherwise alpha goes
                // back to 1 so that a later plain visibility change shows the view fully.
                if (!cancelled) {
                    alpha = 1f
                    visibility = if (BooleanUtils.isTrue(isVisible)) View.VISIBLE else View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }
    alpha.start()
}

@BindingAdapter("isActivated")
fun View.bindIsActivated(isActivated: Boolean?) {
    this.isActivated = BooleanUtils.isTrue(isActivated)
}

@BindingAdapter("isInvisible")
fun View.bindIsInvisible(isInvisible: Boolean?) {
    visibility = if (BooleanUtils.isTrue(isInvisible)) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("isVisible")
fun View.bindIsVisible(isVisible: Boolean?) {
    visibility = if (BooleanUtils.isTrue(isVisible)) View.VISIBLE else View.GONE
}
