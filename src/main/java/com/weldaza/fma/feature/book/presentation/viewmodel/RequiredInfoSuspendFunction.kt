package com.weldaza.fma.feature.book.presentation.viewmodel

import profile.param.UserProfileParam
import state.LoadState

class RequiredInfoSuspendFunction(
    private val viewModel: ClassDetailViewModel
) : suspend () -> LoadState {
    override suspend operator fun invoke(): LoadState {
        val getSubscriberInfo = viewModel.getSubscriberInfo
        return getSubscriberInfo.getClientProfile(
            param = with(UserProfileParam) { createDefault().withAccountCreationEnabled() }
        )
    }
}
