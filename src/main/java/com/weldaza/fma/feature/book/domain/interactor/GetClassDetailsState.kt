/*
 * Streams class detail states by combining the repository's class details flow with its payment
 * status flow and mapping each pair through ClassDetailsMapper.
 */
package com.weldaza.fma.feature.book.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import mapper.ClassDetailsMapper
import params.GetClassDetailsStateParam
import app.data.repository.ClassRepository
import app.visit.ClassPaymentStatus
import state.ClassDetailsState
import app.visit.FlowUseCase

/**
 * Represents the observed state of the details of a class.
 */
class GetClassDetailsState(
    private val classRepository: ClassRepository
): FlowUseCase<GetClassDetailsStateParam?, ClassDetailsState> {

    override fun invoke(parameters: GetClassDetailsStateParam?): Flow<ClassDetailsState> {
        // Checked when invoke runs, so a null parameter throws at the call site rather than when
        // the flow is collected.
        if(parameters == null) {
            throw IllegalArgumentException()
        }

        // Nothing is emitted until both sources have produced a value; after that, a change in
        // either one re-emits.
        return combine(
            classRepository.fetchClassDetails(
                classId = parameters.classId,
                siteId = parameters.locationId
            ),
            classRepository.fetchClassPaymentStatus(
                classId = parameters.classId,
                siteId = parameters.locationId
            ).catch { emit(ClassPaymentStatus()) }
        ) { classEntity, canSelectClientCreditCard ->
            ClassDetailsState(ClassDetailsMapper.map(classEntity, canSelectClientCreditCard), canSelectClientCreditCard)
        }
    }

}
