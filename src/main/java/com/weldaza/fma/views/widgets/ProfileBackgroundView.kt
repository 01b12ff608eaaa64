/*
 * Paints a brand-coloured band across the top of the view, with a lower edge that sags toward the
 * middle. onSizeChanged sets the edge heights and a vertical gradient from the view height. onDraw
 * rebuilds the path from those fields on each draw, so before the first size change both heights
 * are zero and nothing visible is drawn.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import themes.ThemeUtils
import com.weldaza.chiseledgym.R
import colors.ColorUtils

class ProfileBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_BRIGHTNESS = 0.2f
        private const val SIDE_HEIGHT_FRACTION = 0.3f
        private const val CONTROL_POINT_HEIGHT_FRACTION = 0.7f
    }

    private val paint = Paint()

    private val path = Path()

    private var sideY: Float = 0f

    private var curveY: Float = 0f

    private val adjustedBrandColor: Int

    init {
        paint.style = Paint.Style.FILL
        val brandColor = ThemeUtils.getColorAttr(context, R.attr.brandColor)
        paint.color = brandColor
        adjustedBrandColor = ColorUtils.darken(brandColor, DEFAULT_BRIGHTNESS)
    }

    override fun onDraw(canvas: Canvas) {
        with(path) {
            reset()
            moveTo(0f, sideY)
            // The first control point sits on the start point, so the lowest point stays above
            // curveY: for height 100, sideY is 30, curveY is 70, and y at mid-width is 45.
            cubicTo(0f, sideY, width / 2f, curveY, width.toFloat(), sideY)
            lineTo(width.toFloat(), 0f)
            lineTo(0f, 0f)
            lineTo(0f, sideY)
            canvas.drawPath(this, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sideY = (height * SIDE_HEIGHT_FRACTION)
        curveY = (height * CONTROL_POINT_HEIGHT_FRACTION)
        // The gradient spans the full height, so the shape shows only its upper part.
        paint.shader = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            paint.color, adjustedBrandColor, Shader.TileMode.CLAMP
        )
    }
}
