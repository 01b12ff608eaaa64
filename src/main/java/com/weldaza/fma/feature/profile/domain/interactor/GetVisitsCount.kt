/*
 * Emits the total number of the user's previous class visits, read from a one-item page fetched
 * through the repository, with waitlist, enrollment and appointment entries left out.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.VisitRepository
import app.request.GetVisitsParam
import app.visit.FlowUseCase
import com.weldaza.fma.feature.profile.domain.Direction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetVisitsCount(
    private val getVisitsCountRequestBuilder: GetPreviousVisitsRequestBuilder,
    private val visitsRepository: VisitRepository,
) : FlowUseCase<Unit, Int> {
    override fun invoke(params: Unit?): Flow<Int> {
        return flow {
            // Only totalCount is read and the items are never used, so a page size of 1 keeps the
            // fetched list minimal.
            val param = GetVisitsParam(
                pageSize = 1,
                includeWaitlist = false,
                includeEnrollments = false,
                includeAppointments = false,
                includeClasses = true,
                direction = Direction.PREVIOUS,
            )

            val visits = visitsRepository.getUserVisitsSuspend(
                getVisitsCountRequestBuilder(param),
            )
            // Each list the repository flow emits becomes one count, so collectors receive every
            // total the repository produces.
            emitAll(
                visits.map { visitList ->
                    visitList.totalCount
                },
            )
        }
    }
}
