/*
 * Produces a cold flow of previous visits. On each collection, the request builder turns the
 * optional parameter into visit request params. The repository is then queried with them, and
 * every list it emits is passed downstream unchanged.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.VisitRepository
import app.request.GetVisitsParam
import app.visit.FlowUseCase
import app.visit.VisitEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetPreviousVisits(
    private val getPreviousVisitsRequestBuilder: GetPreviousVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository
) : FlowUseCase<GetVisitsParam, List<VisitEntity>> {

    override fun invoke(parameter: GetVisitsParam?): Flow<List<VisitEntity>> {
        // Nothing is built or requested until collection, and each new collector repeats both
        // steps.
        return flow {
            getPreviousVisitsRequestBuilder.invoke(parameter).let { getVisitsParam ->
                val posting = userVisitsRepository.getUserVisitsSuspend(getVisitsParam)
                emitAll(
                    object : Flow<List<VisitEntity>> {
                        override suspend fun collect(collector: FlowCollector<List<VisitEntity>>) {
                            posting.collect(
                                object : FlowCollector<List<VisitEntity>> {
                                    override suspend fun emit(value: List<VisitEntity>) {
                                        collector.emit(value)
                                    }
                                }
                            )
                        }
                    }
                )
            }
        }
    }
}
