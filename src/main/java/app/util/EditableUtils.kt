/*
 * Trims leading and trailing whitespace in place by clearing the Editable and appending the
 * trimmed text. Any spans are dropped because the text is rebuilt from a plain String.
 */
package app.util

import android.text.Editable

internal fun Editable.trimEditable() {
    val trimmed = toString().trim()
    clear()
    append(trimmed)
}
