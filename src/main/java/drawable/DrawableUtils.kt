package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.core.graphics.drawable.DrawableCompat
import theme.ThemeUtils

object DrawableUtils {

    /** Tints every drawable of [drawables] with the color the theme sets for [colorAttr]. */
    @JvmStatic
    fun tintCompoundDrawables(drawables: Array<Drawable?>, context: Context, @AttrRes colorAttr: Int) {
        val color = ThemeUtils.getThemeColor(context, colorAttr)
        // mutate() keeps the tint off drawables sharing this one's state; null entries are
        // skipped.
        drawables.filterNotNull().forEach { DrawableCompat.setTint(it.mutate(), color) }
    }
}
