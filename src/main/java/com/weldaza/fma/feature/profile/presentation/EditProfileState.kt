package com.weldaza.fma.feature.profile.presentation

/** The profile form: valid, or with the problems found in it. */
sealed class EditProfileState {
    abstract val formFields: ProfileFormFields
    abstract val headerState: UserHeaderState

    data class Loaded(
        override val formFields: ProfileFormFields,
        override val headerState: UserHeaderState
    ) : EditProfileState()

    /**
     * Carries the same form and header as Loaded, plus the problems to show.
     */
    data class Invalid(
        val errorState: ProfileErrorState,
        override val formFields: ProfileFormFields,
        override val headerState: UserHeaderState
    ) : EditProfileState()
}
