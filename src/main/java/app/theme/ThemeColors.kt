package app.theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The color the theme of this context sets for [attr]. */
@ColorInt
fun Context.getColorFromAttribute(@AttrRes attr: Int): Int = ThemeUtils.getThemeColor(this, attr)
