package theming

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import theme.ThemeUtils

/** The color the theme of this context sets for [attr]. */
@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int = ThemeUtils.getThemeColor(this, attr)

/** The drawable [drawableRes] tinted with [color]. */
fun Context.getTintedDrawable(@ColorInt color: Int, @DrawableRes drawableRes: Int): Drawable? =
    ThemeUtils.tintedDrawable(this, color, drawableRes)
