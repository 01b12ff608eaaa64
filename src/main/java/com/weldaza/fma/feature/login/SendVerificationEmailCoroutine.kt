/*
 * Runs as a coroutine body: sends a verification e-mail request for email through the view model,
 * wrapped by RemoteCall.execute, and posts the outcome to result.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import kotlinx.coroutines.CoroutineScope
import login.VerificationEmailParam

internal class SendVerificationEmailCoroutine(
    private val result: MutableLiveData<Resource2<Unit>>,
    private val viewModel: LoginViewModel,
    private val email: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // postValue is used because invoke may run off the main thread.
        result.postValue(RemoteCall.execute { viewModel.requestVerificationEmailSent(VerificationEmailParam(email)) })
    }
}
