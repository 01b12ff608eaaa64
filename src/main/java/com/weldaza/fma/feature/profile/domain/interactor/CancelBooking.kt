package com.weldaza.fma.feature.profile.domain.interactor

import app.mapper.BookingMapper2
import visit.BookingModel
import app.visit.FlowUseCase
import com.galrelor.domain.ProgramType
import kotlinx.coroutines.flow.Flow
import state.isBlockedState

class CancelBooking(
        private val cancelClass: CancelClass,
        private val cancelWaitlist: CancelWaitlist,
        private val cancelAppointment: CancelAppointment
) : FlowUseCase<BookingModel, Boolean> {

    private fun cancelAppointmentFlow(booking: BookingModel): Flow<Boolean> {
        return cancelAppointment(BookingMapper2.toSummary(booking))
    }

    private fun cancelClassOrWaitlistFlow(booking: BookingModel): Flow<Boolean> {
        return if (booking.isBlockedState()) {
            cancelWaitlist(BookingMapper2.toCharge(booking))

        } else {
            cancelClass(BookingMapper2.toDetail(booking))
        }
    }

    override fun invoke(booking: BookingModel?): Flow<Boolean> {
        if (booking == null) throw IllegalArgumentException()
        return when (booking.programType) {
            ProgramType.CLASS,
            ProgramType.ENROLLMENT -> cancelClassOrWaitlistFlow(booking)

            ProgramType.APPOINTMENT -> cancelAppointmentFlow(booking)
            else -> throw NotImplementedError()
        }
    }

}
