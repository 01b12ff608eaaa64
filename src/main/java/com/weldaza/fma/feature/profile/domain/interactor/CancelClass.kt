/*
 * Cancels a booked visit through the class service when the returned flow is collected, then
 * clears the home module cache and emits the service's Boolean result.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.ObservableCache
import app.request.CancelClassParam
import app.visit.FlowUseCase
import com.weldaza.fma.core.data.remote.ClassService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelClass(
    private val classService: ClassService,
    private val homeModuleRepo: ObservableCache
): FlowUseCase<CancelClassParam, Boolean> {

    override fun invoke(param: CancelClassParam?): Flow<Boolean> {
        // A null parameter throws as soon as invoke is called, before any flow exists.
        if (param == null) throw IllegalArgumentException()
        return flow {
            val task = classService.cancelClass(param.visitId, param.siteId)
            // Reached only if cancelClass returns without throwing, so a failed cancel leaves the
            // cache as it was.
            homeModuleRepo.clear()
            emit(task)
        }
    }
}
