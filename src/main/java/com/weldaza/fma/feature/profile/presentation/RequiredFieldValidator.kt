package com.weldaza.fma.feature.profile.presentation

import app.visit.ClientUser
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Checks that the field selected by [field] holds a value: a strict check (the edit form) asks it of every such
 * field, a lenient one (before booking or buying) only of a field the site requires, as GenderValidator does.
 */
class RequiredFieldValidator<T>(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    val field: (EditProfileData) -> FieldState<T>
) : ProfileFieldValidator<T> {

    object MissingValue : FieldError.FieldKey

    /** The site's flag for the selected field: [field] applied to an empty form picks it out; a name is always required. */
    private val isRequired: (ClientUser) -> Boolean = EditProfileData().let { form ->
        val selected = field(form)
        // Compares by identity, so the selector must return the form's own property; a copied or
        // derived state matches no branch and counts as always required.
        when {
            selected === form.mobilePhone -> ClientUser::mobilePhoneRequired
            selected === form.homePhone -> ClientUser::homePhoneRequired
            selected === form.workPhone -> ClientUser::workPhoneRequired
            selected === form.addressLine1 -> ClientUser::addressRequired
            selected === form.city -> ClientUser::cityRequired
            selected === form.postalCode -> ClientUser::postalCodeRequired
            // The contact's name and phone both follow the single emergencyContactRequired flag.
            selected === form.emergencyContactName || selected === form.emergencyContactPhone ->
                ClientUser::emergencyContactRequired
            else -> { _: ClientUser -> true }
        }
    }

    suspend fun validate(data: EditProfileData, params: ProfileFieldValidator.ValidationParams): Result =
        validate(field(data), params)

    override suspend fun validate(
        fieldState: FieldState<T>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val value = fieldState.value
        return when {
            // toString() lets any type be checked; a value whose text is blank counts as missing.
            value != null && value.toString().isNotBlank() -> Result.Ok
            // A strict check fails every empty field without asking the site; only lenient checks
            // load the required flags.
            params == ProfileFieldValidator.ValidationParams.STRICT -> Result.Err(MissingValue)
            isRequired(getRequiredProfileFields()) -> Result.Err(MissingValue)
            else -> Result.Ok
        }
    }
}
