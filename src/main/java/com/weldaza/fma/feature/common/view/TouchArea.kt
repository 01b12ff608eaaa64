package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Grows the touchable area of this view, through a [TouchDelegate] on its parent, to at least
 * [minSize] pixels in each direction.
 */
fun View.extendTouchableAreaAtLeast(minSize: Int) {
    val parentView = parent as? View ?: return
    // Posted so that the hit rect is read after layout.
    parentView.post {
        val area = Rect()
        getHitRect(area)
        val extraWidth = (minSize - area.width()).coerceAtLeast(0)
        val extraHeight = (minSize - area.height()).coerceAtLeast(0)
        area.left -= extraWidth / 2
        // An odd extra goes mostly right or down: width 45 with minSize 48 adds 1 on the left and
        // 2 on the right.
        area.right += extraWidth - extraWidth / 2
        area.top -= extraHeight / 2
        area.bottom += extraHeight - extraHeight / 2
        parentView.touchDelegate = TouchDelegate(area, this)
    }
}
