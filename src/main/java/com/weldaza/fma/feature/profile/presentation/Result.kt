package com.weldaza.fma.feature.profile.presentation

/** The outcome of checking one profile field. */
sealed class Result(val errorKey: FieldError.FieldKey?) {
    /**
     * Ok has no error key; Err always carries one.
     */
    object Ok : Result(null)
    class Err(key: FieldError.FieldKey) : Result(key)
}
