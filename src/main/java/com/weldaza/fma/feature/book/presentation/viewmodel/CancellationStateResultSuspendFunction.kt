/*
 * Looks up the cancellation code for a booked class. It takes the view model's cancellation-state
 * use case, builds a policy param from the slot's visit id and returns what execute gives back.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.booking.params.GetVisitCancellationPolicyParam
import cancel.codes.CancelCode
import app.visit.BookingSlotData
import app.visit.ClassEntity

class CancellationStateResultSuspendFunction(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassEntity
) : suspend () -> CancelCode {
    override suspend operator fun invoke(): CancelCode {
        val getVisitCancellationState = viewModel.getVisitCancellationState
        // The booking slot must be BookingSlotDataContent here, since its visitId is the only key
        // sent to the policy lookup.
        val param = GetVisitCancellationPolicyParam(
            (data.bookingSlotData as BookingSlotData.BookingSlotDataContent).visitId
        )
        return getVisitCancellationState.execute(param)
    }
}
