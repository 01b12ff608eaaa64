package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.WaiverAcceptance

/** Builds the liability waiver check box of the profile form. */
object LiabilityWaiverField {

    /**
     * @param required Whether the site has a waiver the client must accept; only then the check box is shown.
     * @param errorMessageMapper Gives the message for the validation problem of the field.
     */
    fun create(
        liabilityRelease: FieldState<WaiverAcceptance>,
        required: Boolean,
        errorMessageMapper: (FieldError.FieldKey) -> String
    ): ValueFieldState<WaiverAcceptance, Boolean> = ValueFieldState(
        source = liabilityRelease.value,
        value = liabilityRelease.value.accepted,
        visible = required,
        enabled = !liabilityRelease.value.accepted || liabilityRelease.hasPendingChange(),
        error = liabilityRelease.errorKey?.let(errorMessageMapper)
    )
}
