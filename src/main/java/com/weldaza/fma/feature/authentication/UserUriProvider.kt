/*
 * Exposes the repository's profile URI as a use case; it ignores the Unit input and passes a null
 * result through unchanged.
 */
package com.weldaza.fma.feature.authentication

import android.net.Uri
import repository.UserRepository
import app.visit.UseCase

class UserUriProvider(private val userRepository: UserRepository) : UseCase<Unit, Uri?> {

    override fun invoke(unit: Unit?): Uri? = userRepository.getProfileUri()
}
