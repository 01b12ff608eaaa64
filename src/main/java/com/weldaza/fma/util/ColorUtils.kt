package com.weldaza.fma.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as AndroidColorUtils

/**
 * The 0.5 luminance cut-off gives yellow, about 0.93, black text, while navy, near 0.02, gets
 * white.
 */
object ColorUtils {
    /** Black or white, whichever reads better on [background]. */
    @JvmStatic
    @ColorInt
    fun contrastColor(@ColorInt background: Int): Int =
        if (AndroidColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE

    /** [color] blended toward black by [fraction] (0 = unchanged, 1 = black). */
    @JvmStatic
    @ColorInt
    fun darken(@ColorInt color: Int, fraction: Float): Int =
        AndroidColorUtils.blendARGB(color, Color.BLACK, fraction)
}
