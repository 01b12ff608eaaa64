/*
 * Packages one email's user-existence lookup as a suspend function value that coroutine code can
 * run later.
 */
package com.weldaza.fma.feature.authentication

import com.weldaza.fma.feature.authentication.domain.UserCheckResult
import validation.DoesUserExistParam

internal class CheckUserCoroutine(
    private val viewModel: CreateAccountViewModel,
    private val email: String,
) : suspend () -> UserCheckResult {

    override suspend fun invoke(): UserCheckResult {
        // Each call runs the lookup again, since no result is cached.
        return viewModel.doesUserExists(DoesUserExistParam(email))
    }
}
