/*
 * Copies thirteen client fields by name into an AuthResult, with no renaming, defaulting or
 * checks.
 */
package app.mapper

import app.entity.ClientRemote
import app.visit.AuthResult

object ClientMapper2 {
    /**
     * Whatever the remote record holds reaches the result unchanged, so callers needing defaults
     * or cleanup must apply them themselves.
     */
    fun toClientModel(client: ClientRemote): AuthResult {
        return AuthResult(
            id = client.id,
            ccLast4 = client.ccLast4,
            firstName = client.firstName,
            lastName = client.lastName,
            email = client.email,
            dob = client.dob,
            familyId = client.familyId,
            gender = client.gender,
            photoUrl = client.photoUrl,
            city = client.city,
            isActive = client.isActive,
            country = client.country,
            zip = client.zip
        )
    }
}
