/*
 * Returns the settings URI from the user repository; the parameter is ignored.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.net.Uri
import app.data.repository.UserSource
import app.visit.UseCase

class GetUserPhotoUri(
    private val userRepository: UserSource
) : UseCase<Unit, Uri> {
    override operator fun invoke(param: Unit?): Uri {
        return userRepository.getSettingsUri()
    }
}
