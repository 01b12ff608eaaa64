package app.profile.binding

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.functional.OptionsAdapter
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.google.android.material.textfield.TextInputLayout

/**
 * Applies a [FieldState] to a dropdown style text input layout with an attached [OptionsAdapter].
 */
fun <T : Any> FieldState<T>.bindTextField(
    layout: TextInputLayout,
    input: AutoCompleteTextView,
    adapter: OptionsAdapter<T>
) {

    val myText: String? = text

    layout.visibility = if (visible) View.VISIBLE else View.GONE
    layout.error = this.error
    layout.helperText = helperText
    layout.isEnabled = enabled

    // The options are loaded before the text is written.
    adapter.setItems(options)
    // Unlike the other bindings, this setText is not silenced, so text watchers on input see it. A
    // null text clears the field.
    input.setText(myText)
}
