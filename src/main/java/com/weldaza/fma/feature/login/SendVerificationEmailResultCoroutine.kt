/*
 * A suspend lambda that requests a verification email for one address through the view model's
 * interactor, ignoring the result.
 */
package com.weldaza.fma.feature.login

import login.VerificationEmailParam

internal class SendVerificationEmailResultCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.requestVerificationEmailSent.invoke(VerificationEmailParam(email))
    }
}
