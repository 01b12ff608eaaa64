/*
 * Cancels a visit for the signed-in user at the selected location and maps the repository result
 * to a CancelCode. A null parameter or a missing user fails before any cancel request is made.
 */
package com.weldaza.fma.feature.book.domain.interactor

import cancel.codes.CancelCode
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.visit.SuspendUseCase
import app.classes.mapping.VisitCancelMapper
import app.booking.params.GetVisitCancellationPolicyParam
import app.data.repository.UserSource
import app.data.repository.VisitRepository

class GetVisitCancellationState(
    private val visitsRepository: VisitRepository,
    private val userRepository: UserSource,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId
) : SuspendUseCase<GetVisitCancellationPolicyParam, CancelCode> {

    /**
     * Delegates the cancellation call to the repository and maps its result.
     */
    override suspend operator fun invoke(param: GetVisitCancellationPolicyParam?): CancelCode {
        if (param == null) throw IllegalArgumentException()
        val user = userRepository.getUserSuspend()
        // A null user or a null user id throws IllegalStateException.
        val userId = user?.id ?: throw IllegalStateException()
        // The selected location's subscriber id is passed to the repository as a string location
        // id.
        val locationId = getSelectedLocationSubscriberId.loadSubscriberId().toString()
        val visitId = param.visitId
        val cancelResult = visitsRepository.cancelVisit(userId, locationId, visitId)
        val cancelStatus = VisitCancelMapper.toCancelStatus(cancelResult)
        return cancelStatus
    }
}
