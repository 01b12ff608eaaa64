/*
 * Tints a view's background with one flat colour through ViewCompat; the single-colour list
 * applies in every view state.
 */
package com.weldaza.fma.util

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

/** Colours a button's background. */
object ButtonHelper {
    fun setButtonBackgroundColor(button: View, @ColorInt color: Int) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color))
    }
}
