/*
 * Asks the view model's subscriber use case whether the client has the required profile info, and
 * returns its load state.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import profile.param.UserProfileParam
import model.LoadState

class RequiredInfoSuspendFunction(
    private val viewModel: ClassDetailViewModel
) : suspend () -> LoadState {
    override suspend operator fun invoke(): LoadState {
        val getSubscriberInfo = viewModel.getSubscriberClientHasRequiredInfo
        // The profile param starts from the default and turns on account creation before the call.
        return getSubscriberInfo(
            param = with(UserProfileParam) { createDefault().withAccountCreationEnabled() }
        )
    }
}
