/*
 * Binds a waiver acceptance field state to a checkbox. Visibility and error go to the layout,
 * while the enabled flag and the Boolean value go to the box itself.
 */
package app.profile.binding

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.weldaza.fma.feature.common.view.setCheckedSilently
import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import com.weldaza.fma.feature.profile.presentation.ValueFieldState
import com.google.android.material.textfield.TextInputLayout

fun ValueFieldState<WaiverAcceptance, Boolean>.bindCheckBoxState(
    layout: TextInputLayout,
    input: CheckBox,
    listener: CompoundButton.OnCheckedChangeListener
) {
    layout.visibility = if (visible) View.VISIBLE else View.GONE
    // Here enabled targets the checkbox, not the layout.
    input.isEnabled = enabled
    layout.error = this.error
    input.setCheckedSilently(listener, value)
}
