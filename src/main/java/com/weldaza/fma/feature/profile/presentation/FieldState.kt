package com.weldaza.fma.feature.profile.presentation

/**
 * One field of the profile form: its value, whether the user changed it since it was loaded,
 * and the validation problem found in it.
 */
sealed class FieldState<out T> {

    /**
     * May be null when T is nullable; text is then null as well, not the string "null".
     */
    abstract val value: T

    /** The validation problem found in this field, if any. */
    abstract val errorKey: FieldError.FieldKey?

    /** The value shown in the form and sent to the server. */
    val displayValue: T
        get() = value

    /** The text shown for the value. */
    open val text: String?
        get() = value?.toString()

    open val visible: Boolean
        get() = true

    open val enabled: Boolean
        get() = true

    open val error: String?
        get() = null

    open val helperText: String?
        get() = null

    /**
     * Empty unless a subclass overrides it; Loaded and Changed do not.
     */
    open val options: List<T>
        get() = emptyList()

    /** Whether the user changed this field and the change is not saved yet. */
    fun hasPendingChange(): Boolean = this is Changed

    /**
     * Keeps the variant, so a Changed field stays pending after validation; passing null clears
     * the error.
     */
    fun withError(key: FieldError.FieldKey?): FieldState<T> = when (this) {
        is Loaded -> copy(errorKey = key)
        is Changed -> copy(errorKey = key)
    }

    /** The value as loaded from the server. */
    data class Loaded<out T>(
        override val value: T,
        override val errorKey: FieldError.FieldKey? = null
    ) : FieldState<T>()

    /** A value entered by the user and not saved yet. */
    data class Changed<out T>(
        override val value: T,
        override val errorKey: FieldError.FieldKey? = null
    ) : FieldState<T>()
}
