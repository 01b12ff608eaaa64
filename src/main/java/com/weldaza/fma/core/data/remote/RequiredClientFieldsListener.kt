/*
 * Volley success listener that turns the field names a site requires into a ClientUser of
 * per-field flags. It then resumes the waiting coroutine with that ClientUser.
 */
package com.weldaza.fma.core.data.remote

import app.visit.ClientUser
import com.android.volley.Response
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the client fields the site requires (SOAP GetRequiredClientFields names). */
class RequiredClientFieldsListener(
    private val continuation: Continuation<ClientUser>
) : Response.Listener<GetRequiredClientFieldsResponse> {
    override fun onResponse(response: GetRequiredClientFieldsResponse) {
        // A null list counts as no required fields, so every flag comes out false.
        val fields = response.requiredClientFields.orEmpty()
        // Needs the whole name but ignores case, e.g. "birthdate" sets birthDateRequired, while a
        // longer name that only starts with BirthDate does not.
        fun required(name: String) = fields.any { it.equals(name, ignoreCase = true) }
        // Address maps from AddressLine1 alone. Emergency contact is a prefix match, so any name
        // beginning with EmergContact sets it.
        continuation.resume(
            ClientUser(
                genderRequired = required("Gender"),
                referredByRequired = required("ReferredBy"),
                stateRequired = required("State"),
                birthDateRequired = required("BirthDate"),
                mobilePhoneRequired = required("MobilePhone"),
                homePhoneRequired = required("HomePhone"),
                workPhoneRequired = required("WorkPhone"),
                addressRequired = required("AddressLine1"),
                cityRequired = required("City"),
                postalCodeRequired = required("PostalCode"),
                emergencyContactRequired = fields.any { it.startsWith("EmergContact", ignoreCase = true) },
                middleNameRequired = required("MiddleName")
            )
        )
    }
}
