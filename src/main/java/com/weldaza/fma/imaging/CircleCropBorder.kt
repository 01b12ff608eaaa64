/*
 * Crops a Glide bitmap to a circle and strokes a ring along its rim. It also supplies the
 * equality, hash and disk-cache key that Glide uses to tell transformations with different border
 * settings apart. equals, hashCode and updateDiskCacheKey all combine the fixed ID with the width
 * and colour, so a new field must be added to all three.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Crops the image to a circle and draws a circular border of [borderWidth] pixels in [borderColor]
 * along its edge.
 */
class CircleCropBorder(
    private val borderWidth: Float,
    @ColorInt private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            color = borderColor
        }
        // The stroke is centred on the circle, so the radius is reduced by half the stroke width.
        // E.g. a 200-pixel crop with a 10-pixel border gives radius (200 - 10) / 2 = 95, so the
        // ring spans 90 to 100 and stays inside the bitmap.
        val radius = (minOf(cropped.width, cropped.height) - borderWidth) / 2f
        Canvas(cropped).drawCircle(cropped.width / 2f, cropped.height / 2f, radius, paint)
        return cropped
    }

    override fun equals(other: Any?): Boolean =
        other is CircleCropBorder && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() * 31 * 31 + borderWidth.hashCode() * 31 + borderColor

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Eight bytes hold the 4-byte float width followed by the 4-byte int colour.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array())
    }

    private companion object {
        const val ID = "com.weldaza.fma.imaging.CircleCropBorder"
    }
}
