/*
 * Turns each edited profile value, a FieldState carrying a value and an optional error key, into
 * the view state of one form input: a text field, a checkbox or an option picker. Every builder
 * resolves error keys into display text through lambdas the caller passes in, so the object holds
 * no strings and no state. Its methods can be called in any order. Visibility mostly follows the
 * caller's required flag. The birth date builder also runs its own range check when the input
 * carries no error key yet.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.visit.Country
import app.visit.Province
import com.weldaza.fma.feature.profile.presentation.CheckBoxState
import com.weldaza.fma.feature.profile.presentation.DateError
import com.weldaza.fma.feature.profile.presentation.FieldError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.InputFieldState
import com.weldaza.fma.feature.profile.presentation.OptionsFieldState
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Builds the inputs of the profile form from the edited profile fields. */
object ProfileFieldMapper {

    /**
     * The value is passed through unchanged, null included. Visibility follows required, so a
     * field the site does not ask for is hidden rather than disabled, and the field is always
     * enabled.
     */
    fun toTextField(
        input: FieldState<String?>,
        required: Boolean,
        errorMessageMapper: (FieldError.FieldKey) -> String,
    ): InputFieldState = InputFieldState(
        text = input.value,
        visible = required,
        enabled = true,
        error = input.errorKey?.let(errorMessageMapper),
    )

    /**
     * Produces the same kind of state as toTextField, but formats the date and can report an
     * out-of-range date on its own.
     */
    fun toBirthDateField(
        input: FieldState<Instant?>,
        required: Boolean,
        formatter: DateTimeFormatter,
        minDate: Instant,
        maxDate: Instant,
        errorMessageMapper: (FieldError.FieldKey) -> String,
        dateErrorMapper: (DateError) -> String,
    ): InputFieldState {
        // The Instant is compared directly with the bounds, so minDate and maxDate must be on the
        // same time line as the stored value.
        val date = input.value
        // An error key already on the input takes precedence. The range is only checked when that
        // key is null.
        val errorKey = input.errorKey ?: when {
            // A missing date gives no range error here; whether an empty date is an error depends
            // only on the input's own key.
            date == null -> null
            // isBefore and isAfter are strict, so a date exactly equal to minDate or maxDate
            // passes both checks and yields no error.
            date.isBefore(minDate) -> DateError.BeforeMinDate
            date.isAfter(maxDate) -> DateError.AfterMaxDate
            else -> null
        }
        // A null date gives null text. Otherwise the caller's formatter decides the shown pattern.
        return InputFieldState(
            text = date?.let { formatter.format(it) },
            visible = required,
            enabled = true,
            error = when (errorKey) {
                // DateError keys from the range check go to dateErrorMapper, and every other key
                // goes to errorMessageMapper.
                null -> null
                is DateError -> dateErrorMapper(errorKey)
                else -> errorMessageMapper(errorKey)
            },
        )
    }

    /**
     * Only a value of exactly true checks the box; null and false both show it unchecked. Unlike
     * the other fields it ignores any required flag and is always visible and enabled.
     */
    fun toEmailOptInField(
        input: FieldState<Boolean?>,
        errorMessageMapper: (FieldError.FieldKey) -> String,
    ): CheckBoxState = CheckBoxState(
        checked = input.value == true,
        visible = true,
        enabled = true,
        error = input.errorKey?.let(errorMessageMapper),
    )

    /**
     * With an empty options list the picker is still shown when required, but disabled.
     */
    fun toCountryField(
        input: FieldState<Country?>,
        required: Boolean,
        options: List<Country>,
        errorMessageMapper: (FieldError.FieldKey) -> String,
    ): OptionsFieldState<Country> = OptionsFieldState(
        selected = input.value,
        options = options,
        visible = required,
        enabled = options.isNotEmpty(),
        error = input.errorKey?.let(errorMessageMapper),
    )

    /**
     * An empty province list hides the picker even when required, so whenever it is visible it is
     * also enabled.
     */
    fun toStateField(
        input: FieldState<Province?>,
        required: Boolean,
        options: List<Province>,
        errorMessageMapper: (FieldError.FieldKey) -> String,
    ): OptionsFieldState<Province> = OptionsFieldState(
        selected = input.value,
        options = options,
        visible = required && options.isNotEmpty(),
        enabled = options.isNotEmpty(),
        error = input.errorKey?.let(errorMessageMapper),
    )
}
