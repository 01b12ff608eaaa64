package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.Result

/** Checks one field of the profile form. */
interface ProfileFieldValidator<in T> {

    /**
     * Passed unchanged to every field validator; a validator may ignore it.
     */
    enum class ValidationParams {
        /** Every rule is checked. */
        STRICT,
        /** Only what the site requires is checked. */
        LENIENT
    }

    suspend fun validate(fieldState: FieldState<T>, params: ValidationParams): Result

    /** A validator for a field without rules. */
    class Holder<in T> : ProfileFieldValidator<T> {
        /**
         * Always Ok, whatever the value or params, so a field can stay in the form without rules.
         */
        override suspend fun validate(fieldState: FieldState<T>, params: ValidationParams): Result = Result.Ok
    }
}
