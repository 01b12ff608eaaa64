/*
 * Pushes an input field state onto a text field. Visibility, the enabled flag and the error go to
 * the wrapping layout, and the text goes to the edit text through setTextSilently with the
 * watcher.
 */
package app.profile.binding

import android.text.TextWatcher
import android.view.View
import com.weldaza.fma.feature.common.view.setTextSilently
import com.weldaza.fma.feature.profile.presentation.InputFieldState
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Applies a [InputFieldState] to an [TextInputEditText] and its wrapping [TextInputLayout].
 */
fun InputFieldState.bindTextWatcher(
    layout: TextInputLayout,
    input: TextInputEditText,
    textWatcher: TextWatcher
) {
    layout.visibility = if (visible) View.VISIBLE else View.GONE
    layout.isEnabled = enabled
    layout.error = error
    input.setTextSilently(textWatcher, text)
}
