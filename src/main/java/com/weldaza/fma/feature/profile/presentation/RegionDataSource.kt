package com.weldaza.fma.feature.profile.presentation

/** The outcome of checking a profile field, as the gender validator reports it. */
sealed class RegionDataSource(errorKey: FieldError.FieldKey?) : Result(errorKey) {
    /**
     * Valid has no error key and Invalid always carries one, as Ok and Err do.
     */
    object Valid : RegionDataSource(null)
    class Invalid(key: FieldError.FieldKey) : RegionDataSource(key)
}
