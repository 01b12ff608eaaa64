/*
 * Cancels a booking by sending it, based on its program type, to one of three injected cancel use
 * cases. Each use case receives the booking converted to the parameter shape it expects. Class and
 * enrollment bookings go to the waitlist or class path; appointments go to the appointment path.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapper.toCharge
import app.mapper.toDetail
import app.mapper.toSummary
import visit.BookingModel
import app.visit.FlowUseCase
import com.galrelor.domain.ProgramType
import kotlinx.coroutines.flow.Flow
import util.state.isBlockedState

class CancelBooking(
        private val cancelClass: CancelClass,
        private val cancelWaitlist: CancelWaitlist,
        private val cancelAppointment: CancelAppointment
) : FlowUseCase<BookingModel, Boolean> {

    private fun cancelAppointmentFlow(booking: BookingModel): Flow<Boolean> {
        return cancelAppointment(booking.toSummary())
    }

    private fun cancelClassOrWaitlistFlow(booking: BookingModel): Flow<Boolean> {
        // When isBlockedState holds, cancelWaitlist is used instead of cancelClass.
        return if (booking.isBlockedState()) {
            cancelWaitlist(booking.toCharge())

        } else {
            cancelClass(booking.toDetail())
        }
    }

    override fun invoke(booking: BookingModel?): Flow<Boolean> {
        // A null booking throws IllegalArgumentException, and any program type besides the three
        // handled throws NotImplementedError.
        if (booking == null) throw IllegalArgumentException()
        return when (booking.programType) {
            ProgramType.CLASS,
            ProgramType.ENROLLMENT -> cancelClassOrWaitlistFlow(booking)

            ProgramType.APPOINTMENT -> cancelAppointmentFlow(booking)
            else -> throw NotImplementedError()
        }
    }

}
