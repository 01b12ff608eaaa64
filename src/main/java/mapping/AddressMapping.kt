/*
 * Builds a UserIdentity from a possibly null token payload, using empty strings for missing
 * fields.
 */
package mapping

import app.dto.IdentityTokenPayload
import app.profile.UserIdentity

fun IdentityTokenPayload?.toAddress(): UserIdentity {
    return UserIdentity(
        firstName = this?.firstName ?: "",
        lastName = this?.lastName ?: "",
        email = this?.email ?: "",
    )
}
