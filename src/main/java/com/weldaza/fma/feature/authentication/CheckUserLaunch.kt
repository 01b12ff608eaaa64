package com.weldaza.fma.feature.authentication

import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.domain.UserCheckResult

/** Checks whether a user exists for [email], reporting the loading state around the call. */
internal suspend fun checkUserLaunch(
    isLoading: (Boolean) -> Unit,
    callback: (Resource2<UserCheckResult>) -> Unit,
    viewModel: CreateAccountViewModel,
    email: String,
) {
    // isLoading(false) also runs on failure, because RemoteCall returns Error rather than
    // throwing.
    isLoading(true)
    val result = RemoteCall.execute(CheckUserCoroutine(viewModel, email))
    isLoading(false)
    callback(result)
}
