/*
 * Resolves theme attributes of a Context into colors, a typeface and tinted drawables, through the
 * AndroidX compat helpers. Every color lookup goes through getThemeColor.
 */
package theme

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Reads values from the current theme of a [Context].
 */
object ThemeUtils {

    /** The color the theme sets for [attr]. */
    @JvmStatic
    @ColorInt
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        // resolveAttribute with resolveRefs true follows references, so value ends up holding
        // either a literal color or a resource id.
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // A literal color set in the theme has a color type, and its ARGB is in data. Otherwise
        // the attribute points at a color resource, such as a selector, which ContextCompat
        // resolves. Callers must pass an attribute that the theme defines, because an unresolved
        // one leaves resourceId at 0.
        return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else {
            ContextCompat.getColor(context, value.resourceId)
        }
    }

    /**
     * This method and the next three each delegate unchanged to getThemeColor, so they always give
     * the same color for the same attribute.
     */
    @JvmStatic
    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    @ColorInt
    fun getColorAttr(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    @ColorInt
    fun colorFromAttr(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    /** The font the theme sets as its font family, or the default typeface. */
    @JvmStatic
    fun getTypeface(context: Context): Typeface {
        val value = TypedValue()
        // A theme without a fontFamily attribute gets the default typeface at once.
        if (!context.theme.resolveAttribute(android.R.attr.fontFamily, value, true)) {
            return Typeface.DEFAULT
        }
        return when {
            // A font resource is a string value with a nonzero resource id and is loaded through
            // ResourcesCompat. A plain family name such as sans-serif-medium has no id, so it is
            // created by name. Any other type, or a null from either branch, falls back to
            // Typeface.DEFAULT through the elvis.
            value.type == TypedValue.TYPE_STRING && value.resourceId != 0 ->
                ResourcesCompat.getFont(context, value.resourceId)
            value.type == TypedValue.TYPE_STRING ->
                value.string?.let { Typeface.create(it.toString(), Typeface.NORMAL) }
            else -> null
        } ?: Typeface.DEFAULT
    }

    /** The drawable [drawableRes] tinted with [color]. */
    @JvmStatic
    fun tintedDrawable(context: Context, @ColorInt color: Int, @DrawableRes drawableRes: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)?.let { drawable ->
            DrawableCompat.wrap(drawable).mutate().also { DrawableCompat.setTint(it, color) }
        }
}
