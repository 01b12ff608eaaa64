package com.weldaza.fma.feature.common.view

import android.text.TextWatcher
import android.widget.CompoundButton
import android.widget.EditText

/**
 * Sets the checked state without notifying [listener], which stays attached afterwards.
 */
fun CompoundButton.setCheckedSilently(listener: CompoundButton.OnCheckedChangeListener, checked: Boolean) {
    // Whatever listener was set before is replaced by listener when this returns.
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener(listener)
}

/**
 * Sets the text, when it differs, without notifying [textWatcher], which stays attached afterwards.
 */
fun EditText.setTextSilently(textWatcher: TextWatcher, text: String?) {
    removeTextChangedListener(textWatcher)
    // Skipping equal text keeps the cursor and selection in place; null and empty count as equal.
    if (this.text?.toString().orEmpty() != text.orEmpty()) {
        setText(text)
    }
    addTextChangedListener(textWatcher)
}
