/*
 * Pushes a checkbox state onto its views. The layout gets visibility, the enabled flag and the
 * error, while the box gets the checked value through setCheckedSilently with the listener.
 */
package app.profile.binding

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.weldaza.fma.feature.common.view.setCheckedSilently
import com.weldaza.fma.feature.profile.presentation.CheckBoxState
import com.google.android.material.textfield.TextInputLayout

/**
 * Applies a [CheckBoxState] to a [CheckBox] and its wrapping [TextInputLayout].
 */
fun CheckBoxState.bindCheckBox(
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener
) {
    // GONE rather than INVISIBLE, so a hidden field takes no space.
    layout.visibility = if (visible) View.VISIBLE else View.GONE
    layout.isEnabled = enabled
    layout.error = error
    input.setCheckedSilently(listener, checked)
}
