package com.galrelor.syrenix.ui.cache

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import com.galrelor.syrenix.ui.IconSource

/**
 * Memory cache of icon drawables keyed by url, limited to [cacheSize] bytes.
 */
abstract class IconDrawableCache(cacheSize: Int) {

    protected val drawableCache: LruCache<String, Drawable> = object : LruCache<String, Drawable>(cacheSize) {
        // Weighs entries in bytes: a bitmap's allocation, or else width × height × 4, with unknown
        // (negative) sizes taken as 1. For example, a 24×24 vector counts 2304.
        override fun sizeOf(key: String, value: Drawable): Int =
            (value as? BitmapDrawable)?.bitmap?.allocationByteCount
                ?: (maxOf(value.intrinsicWidth, 1) * maxOf(value.intrinsicHeight, 1) * BYTES_PER_PIXEL)
    }

    /**
     * The drawable of [icon]'s image, or [TRANSPARENT] when there is none.
     */
    abstract fun getIconDrawable(icon: IconSource?): Drawable

    companion object {
        private const val BYTES_PER_PIXEL = 4

        /**
         * One instance is shared by every caller, so changing its bounds or alpha affects them
         * all.
         */
        val TRANSPARENT: Drawable = ColorDrawable(Color.TRANSPARENT)
    }
}
