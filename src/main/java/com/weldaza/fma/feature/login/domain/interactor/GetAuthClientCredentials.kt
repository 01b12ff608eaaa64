/*
 * Decodes an encoded "id:secret" string once, when the object is built, and returns the same
 * AuthClientCredentials on every call.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.visit.UseCase
import java.nio.charset.StandardCharsets
import galrirel.AuthClientCredentials

class GetAuthClientCredentials(
    encodedBasicAuthCreds: String,
    decoder: (String) -> ByteArray
) : UseCase<Unit, AuthClientCredentials> {

    private val credentials = decodeCredentials(encodedBasicAuthCreds, decoder)

    // The decoded value has the form "clientId:clientSecret"
    private fun decodeCredentials(
        encodedCredentials: String,
        decoder: (String) -> ByteArray
    ): AuthClientCredentials {
        // For a decoded "abc:xyz" this gives id "abc" and secret "xyz"; decoded text with no colon
        // makes parts[1] throw.
        val parts = decoder.invoke(encodedCredentials)
            .toString(StandardCharsets.UTF_8)
            .split(":")
        return AuthClientCredentials(parts[0], parts[1])
    }

    override fun invoke(param: Unit?): AuthClientCredentials = credentials
}
