/*
 * Loads the current user with the given fetch mode and returns its id, throwing
 * UserNotFoundException when the source returns no user.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.UserSource
import app.visit.SuspendUseCase
import errors.UserNotFoundException

class GetUserId(
    private val userRepository: UserSource
) : SuspendUseCase<FetchMode?, Long> {
    override suspend fun invoke(param: FetchMode?): Long {
        val user = userRepository.getUserSuspend(param)
        return user?.id ?: throw UserNotFoundException()
    }
}
