/*
 * Hands each login result that a flow emits to LoginViewModel.handleLogin; the flow waits until
 * that call returns before emitting again.
 */
package com.weldaza.fma.feature.login

import app.login2.LoginResult
import com.weldaza.fma.core.functional.Resource2
import kotlinx.coroutines.flow.FlowCollector

internal class LoginFlowCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<Resource2<LoginResult>> {

    override suspend fun emit(value: Resource2<LoginResult>) {
        viewModel.handleLogin(value)
    }
}
