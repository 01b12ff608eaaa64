package com.weldaza.fma.feature.profile.presentation.mapper

import app.visit.NamedItemModel
import com.weldaza.fma.feature.profile.presentation.FieldError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.OptionsFieldState

/** Builds the "referred by" selection of the profile form; shown only when the site asks for it. */
object ReferredByMapper {

    /**
     * Visible only when required; with no referral types the selection stays shown but disabled,
     * keeping any selected value.
     */
    fun toField(
        input: FieldState<NamedItemModel?>,
        required: Boolean,
        options: List<NamedItemModel>,
        errorMessageMapper: (FieldError.FieldKey) -> String,
    ): OptionsFieldState<NamedItemModel> = OptionsFieldState(
        selected = input.value,
        options = options,
        visible = required,
        enabled = options.isNotEmpty(),
        error = input.errorKey?.let(errorMessageMapper),
    )
}
