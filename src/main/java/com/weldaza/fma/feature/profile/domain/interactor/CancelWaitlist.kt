/*
 * Wraps the remote waitlist cancel in a cold flow: on collection it calls the service, clears the
 * observable cache, then emits the service's result.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.ObservableCache
import app.request.CancelWaitlistParam
import app.visit.FlowUseCase
import com.weldaza.fma.core.data.remote.ClassService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelWaitlist(
    private val classService: ClassService,
    private val homeModuleRepo: ObservableCache
) : FlowUseCase<CancelWaitlistParam, Boolean> {

    override fun invoke(param: CancelWaitlistParam?): Flow<Boolean> {
        if (param == null) throw IllegalArgumentException()
        return flow {
            val result = classService.cancelWaitlist(param.waitlistId, param.siteId)
            // This runs only after the call returns; if the call throws, the cache is untouched
            // and nothing is emitted.
            homeModuleRepo.clear()
            emit(result)
        }

    }
}
