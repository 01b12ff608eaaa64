/*
 * Observes client information, requested with GetClientInformationParam(false), and turns each
 * emitted result into WaiverAcceptance values through waiverAcceptanceTransform. The Unit param is
 * ignored, so every call requests the same client data.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import app.request.GetClientInformationParam
import app.visit.FlowUseCase

/**
 * Retrieves the client's waiver acceptance as a Flow.
 */
class GetClientInformationFlow(
    private val getClientInformation: GetClientInformation,
) : FlowUseCase<Unit, WaiverAcceptance> {

    override fun invoke(param: Unit?): Flow<WaiverAcceptance> =
        getClientInformation(
            param = GetClientInformationParam(false),
        )
            .transform(waiverAcceptanceTransform())
}
