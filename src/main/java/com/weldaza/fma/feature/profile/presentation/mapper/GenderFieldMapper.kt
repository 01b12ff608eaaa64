package com.weldaza.fma.feature.profile.presentation.mapper

import app.visit.GenderOption
import com.weldaza.fma.feature.profile.presentation.FieldError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.OptionsFieldState

/** Builds the gender selection of the profile form; shown only when the site asks for a gender. */
object GenderFieldMapper {

    /**
     * Hidden unless required, whatever its value; an empty options list leaves it shown but
     * disabled, keeping any selected value.
     */
    fun toField(
        input: FieldState<GenderOption?>,
        required: Boolean,
        options: List<GenderOption>,
        errorMessageMapper: (FieldError.FieldKey) -> String,
    ): OptionsFieldState<GenderOption> = OptionsFieldState(
        selected = input.value,
        options = options,
        visible = required,
        enabled = options.isNotEmpty(),
        error = input.errorKey?.let(errorMessageMapper),
    )
}
