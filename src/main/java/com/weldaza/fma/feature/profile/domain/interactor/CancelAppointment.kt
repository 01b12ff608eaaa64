/*
 * Emits one Boolean from the remote validate call for the given appointment and site, clearing the
 * cache first when it is true.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.remote.RemoteServiceProvider
import app.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.data.repository.ObservableCache
import app.request.CancelAppointmentParam

class CancelAppointment(
    private val appointmentService: RemoteServiceProvider,
    private val homeModuleRepo: ObservableCache,
) : FlowUseCase<CancelAppointmentParam, Boolean> {
    override fun invoke(param: CancelAppointmentParam?): Flow<Boolean> = flow {
        // A null param throws NullPointerException only on collection, since the flow body is
        // cold.
        appointmentService.validate(param!!.appointmentId, param.siteId).also {
            if (it) homeModuleRepo.clear()
        }.let {
            emit(it)
        }
    }
}
