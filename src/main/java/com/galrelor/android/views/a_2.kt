package com.galrelor.android.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers for signature images (the SDK's obfuscated bitmap utility).
 */
object a_2 {

    /**
     * Stacks [top] above [bottom] on a white background as wide as the wider of the two.
     */
    fun a(top: Bitmap, bottom: Bitmap, config: Bitmap.Config): Bitmap {
        // The height is the sum of both bitmaps; the narrower one leaves white to its right.
        val result = Bitmap.createBitmap(maxOf(top.width, bottom.width), top.height + bottom.height, config)
        Canvas(result).apply {
            // The fill comes first, so transparent or uncovered pixels end up white.
            drawColor(Color.WHITE)
            drawBitmap(top, 0f, 0f, null)
            drawBitmap(bottom, 0f, top.height.toFloat(), null)
        }
        return result
    }

    /**
     * Renders [text] wrapped to [width] pixels in [textColor] at [textSize] pixels on [backgroundColor].
     */
    fun b(text: String, backgroundColor: Int, textColor: Int, width: Int, textSize: Int, config: Bitmap.Config): Bitmap {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            this.textSize = textSize.toFloat()
        }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        // The height is at least 1, because createBitmap rejects a height of 0.
        val result = Bitmap.createBitmap(width, maxOf(layout.height, 1), config)
        Canvas(result).apply {
            drawColor(backgroundColor)
            layout.draw(this)
        }
        return result
    }

    /**
     * Scales [source] to [width] pixels wide, keeping its aspect ratio.
     */
    fun c(source: Bitmap, width: Int, config: Bitmap.Config): Bitmap {
        // 400x200 at width 100 gives 100x50. Integer division truncates: 300x100 at width 100
        // gives 33. A zero source width is treated as 1.
        val height = maxOf(source.height * width / maxOf(source.width, 1), 1)
        val result = Bitmap.createBitmap(width, height, config)
        // A null source rect takes the whole bitmap, and filtering smooths the scaled pixels.
        Canvas(result).drawBitmap(source, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    /**
     * Writes [bitmap] as PNG when [png], else as JPEG at [quality], to [fileName] in [directory].
     */
    fun d(fileName: String, directory: File, bitmap: Bitmap, png: Boolean, quality: Int): File {
        val file = File(directory, fileName)
        // Overwrites any existing file of that name. PNG ignores quality.
        FileOutputStream(file).use { out ->
            bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, out)
        }
        return file
    }
}
