/*
 * Draws a round avatar: a filled circle, an optional outline ring and the initials centered on
 * top. setBounds does all the sizing work, rebuilding the circle path and the text origin from the
 * new size. draw only replays those cached values, so bounds must be set before anything useful is
 * drawn. Alpha and color filter are applied to the text paint alone.
 */
package app.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import com.weldaza.chiseledgym.R
import theme.ThemeUtils

class InitialsAvatarDrawable(
    context: Context,
    private var initials: String,
    private val showBorder: Boolean = true
) : Drawable() {

    private val borderPaint: TextPaint = TextPaint().apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.photo_border_width)
        color = ThemeUtils.getColorFromAttr(context, R.attr.profilePicBorderColor)
        this.isAntiAlias = true
    }

    private val textPaint: TextPaint = TextPaint().apply {
        typeface = ThemeUtils.getTypeface(context)
        color = ThemeUtils.getColorFromAttr(context, R.attr.defaultPicTextColor)
        isAntiAlias = true
    }

    private val backgroundPaint: Paint = Paint().apply {
        color = ThemeUtils.getColorFromAttr(context, R.attr.defaultPicBackground)
        style = Paint.Style.FILL
    }

    private var textX = 0f
    private var textY = 0f

    private val textBounds = Rect()

    private val borderPath = Path()

    private fun updateTextPosition(width: Int, height: Int) {
        val bounds = bounds

        borderPath.reset()
        val boundsF = RectF(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
        )
        // The stroke straddles the path, so insetting by half its width keeps the whole ring
        // inside the bounds.
        boundsF.inset(borderPaint.strokeWidth / 2f, borderPaint.strokeWidth / 2f)
        // Two arcs from angle 0, one sweeping +180 and one sweeping -180 degrees, together trace a
        // full ellipse inside the inset rectangle.
        borderPath.arcTo(boundsF, 0f, 180f, true)
        borderPath.arcTo(boundsF, 0f, -180f, true)

        // Text size is 37.5% of the width, so a 96 px wide avatar gets 36 px text.
        textPaint.textSize = (width * 0.375).toFloat()
        textPaint.getTextBounds(initials, 0, initials.length, textBounds)
        // getTextBounds measures the ink box relative to the baseline origin. Subtracting the box
        // center from the middle of width and height centers the visible glyphs rather than the
        // advance width.
        textX = width / 2f - textBounds.exactCenterX()
        textY = height / 2f - textBounds.exactCenterY()
    }

    override fun draw(canvas: Canvas) {
        // The fill goes first so the ring and the text are painted over it.
        canvas.drawPath(borderPath, backgroundPaint)
        if (showBorder) {
            canvas.drawPath(borderPath, borderPaint)
        }
        canvas.drawText(initials, textX, textY, textPaint)

    }

    /**
     * Only the text fades. The background and border paints keep their theme colors.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    /**
     * Every bounds change recomputes the path and the text position.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        updateTextPosition(right - left, bottom - top)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object
}
