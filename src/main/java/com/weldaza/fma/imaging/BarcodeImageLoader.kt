package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws barcodes into image views. */
object BarcodeImageLoader {

    /** Shows [data] encoded as a barcode of [format] in [imageView], sized to the view once it is laid out. */
    fun load(imageView: ImageView, data: String, format: BarcodeFormat) {
        // Posted so the encode runs after layout, when width and height are known. Before layout
        // both are 0.
        imageView.post {
            val matrix = MultiFormatWriter().encode(data, format, imageView.width, imageView.height)
            // Row-major order: in a 5-wide matrix, index 7 is x=2, y=1.
            val pixels = IntArray(matrix.width * matrix.height) { index ->
                if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
            }
            val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            imageView.setImageBitmap(bitmap)
        }
    }
}
