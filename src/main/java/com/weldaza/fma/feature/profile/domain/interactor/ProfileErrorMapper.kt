package com.weldaza.fma.feature.profile.domain.interactor

import api.ApiException
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.flow.FlowCollector
import profile.param.ProfileEditViewParam

/**
 * Emits an error state for a failed profile flow, with network specific texts for API errors.
 */
internal class ProfileErrorMapper(
    private val param: ProfileEditViewParam,
) : suspend (FlowCollector<ProfileState>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ProfileState>,
        e: Throwable
    ) = collector.emit(
        when (e) {
            is ApiException -> ProfileState.ErrorState(
                e,
                param.noNetworkErrorHeader,
                param.noNetworkErrorSubHeader
            )

            else -> ProfileState.ErrorState(
                e,
                param.genericErrorMessage,
                ""
            )
        }
    )
}
