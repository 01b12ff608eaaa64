package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.ClientInfoResult
import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether the client of each result accepted the liability waiver; a missing client has not. */
fun waiverAcceptanceTransform(): suspend FlowCollector<WaiverAcceptance>.(ClientInfoResult) -> Unit = { result ->
    emit(
        when (result) {
            is ClientInfoResult.ClientInfoSuccess -> WaiverAcceptance.of(result.client.liabilityRelease)
            // The when has no else branch, so adding a result type stops this from compiling.
            ClientInfoResult.ClientInfoNotFound -> WaiverAcceptance.NO
        }
    )
}
