/*
 * Binding adapters for TextView: one tints the compound drawables with a color resolved from a
 * theme attribute, the other applies a text appearance style, and both ignore null.
 */
package bindings

import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import theme.ThemeUtils

@BindingAdapter("drawableTint")
fun TextView.bindDrawableTint(@AttrRes colorAttr: Int?) {
    colorAttr?.let {
        val color = ThemeUtils.resolveColor(context, it)
        // Empty drawable slots come back as null and are skipped.
        compoundDrawablesRelative.filterNotNull().forEach { drawable ->
            drawable.setTint(color)
        }
    }
}

@BindingAdapter("textAppearanceCompat")
fun TextView.bindTextAppearance(@StyleRes textAppearance: Int?) {
    textAppearance?.let { TextViewCompat.setTextAppearance(this, it) }
}
