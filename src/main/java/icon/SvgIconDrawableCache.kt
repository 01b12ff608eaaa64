/*
 * Turns SVG files read from a FileStore into drawables and caches each result by URL in the
 * inherited drawableCache. getIconDrawable takes the IconSource's url and passes it to
 * loadIconDrawable. That method checks the cache, otherwise parses the stream and renders it to a
 * picture. Below API 23 it rasterizes that picture through getBitmapDrawable. A null icon or url,
 * a missing stream or a failed parse all yield IconDrawableCache.TRANSPARENT.
 */
package icon

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Build
import binding.ByteUnit
import com.caverock.androidsvg.SVG
import com.galrelor.syrenix.api.FileStore
import com.galrelor.syrenix.ui.cache.IconDrawableCache
import com.galrelor.syrenix.ui.IconSource

class SvgIconDrawableCache(
        private val storage: FileStore,
        private val resources: Resources,
        cacheSize: Int = ByteUnit.MEGABYTES.toBytes(20).toInt()): IconDrawableCache(cacheSize) {

    override fun getIconDrawable(icon: IconSource?): Drawable {
        return icon
                ?.url
                ?.let { loadIconDrawable(it) }
                ?: IconDrawableCache.TRANSPARENT
    }

    private fun loadIconDrawable(url: String): Drawable {
        // A cache hit returns at once. Only successful drawables are stored, so a URL that fails
        // is reopened and parsed again on every request.
        return drawableCache.get(url)
                ?: storage.openStream(url)
                ?.let { stream ->
                    val pictureDrawable = try {
                        val svg = SVG.getFromInputStream(stream)
                        PictureDrawable(svg.renderToPicture())
                    } catch (e: Exception) {
                        // Parse or render errors become null, so the caller falls through to the
                        // transparent placeholder.
                        null
                    }
                    // Pictures can only be drawn directly from API 23 on
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                            getBitmapDrawable(pictureDrawable)
                        }
                        else -> pictureDrawable
                    }
                }?.apply { drawableCache.put(url, this) }
                ?: IconDrawableCache.TRANSPARENT
    }

    private fun getBitmapDrawable(drawable: PictureDrawable?): BitmapDrawable? {
        return drawable
                ?.let {
                    // The bitmap takes the picture's intrinsic width and height and uses 32-bit
                    // ARGB_8888 pixels.
                    val bmp = Bitmap.createBitmap(
                            it.intrinsicWidth,
                            it.intrinsicHeight,
                            Bitmap.Config.ARGB_8888)
                    Canvas(bmp).drawPicture(it.picture)
                    BitmapDrawable(resources, bmp)
                }
    }
}
