package com.weldaza.fma.feature.profile.presentation

/** Why a date entered in the profile form is not accepted. */
sealed class DateError : FieldError.FieldKey {
    /**
     * Shared keys that BirthDateValidator reports for dates outside its range.
     */
    object BeforeMinDate : DateError()
    object AfterMaxDate : DateError()
}
