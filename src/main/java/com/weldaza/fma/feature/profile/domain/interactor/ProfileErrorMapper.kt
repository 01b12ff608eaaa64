/*
 * Turns a failure of the profile state flow into one ProfileState2.Error, which is emitted to the
 * given collector.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import api.ApiException
import com.weldaza.fma.feature.profile.presentation.ProfileState2
import kotlinx.coroutines.flow.FlowCollector
import profile.param.ProfileEditViewParam

/**
 * Emits an error state for a failed profile flow, with network specific texts for API errors.
 */
internal class ProfileErrorMapper(
    private val param: ProfileEditViewParam,
) : suspend (FlowCollector<ProfileState2>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ProfileState2>,
        e: Throwable
    ) = collector.emit(
        when (e) {
            is ApiException -> ProfileState2.Error(
                e,
                param.noNetworkErrorHeader,
                param.noNetworkErrorSubHeader
            )

            else -> ProfileState2.Error(
                e,
                param.genericErrorMessage,
                ""
            )
        }
    )
}
