/*
 * Asks the anonymous user service whether an email is registered, treating a normal response as an
 * existing user and HTTP 404 as a new one.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import account.EmailParam
import app.visit.SuspendUseCase
import com.weldaza.fma.core.data.remote.service.AnonymousUserService
import com.weldaza.fma.feature.authentication.domain.UserExistence
import retrofit2.HttpException
import exceptions.ServiceException

class DoesUserExists(
    private val anonymousUserService: AnonymousUserService
) : SuspendUseCase<EmailParam, UserExistence> {
    override suspend fun invoke(param: EmailParam?): UserExistence {
        if (param == null) throw IllegalArgumentException("Missing email parameter")
        try {
            anonymousUserService.doesUserExist(param.email)
            return UserExistence.ExistingUser
        } catch (error: HttpException) {
            // Any other HTTP code, such as 500, is wrapped in a ServiceException, and non-HTTP
            // errors are not caught.
            if (error.code() == 404) return UserExistence.NewUser
            throw ServiceException(cause = error)
        }
    }
}
