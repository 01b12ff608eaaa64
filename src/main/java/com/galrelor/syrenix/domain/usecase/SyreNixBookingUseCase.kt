package com.galrelor.syrenix.domain.usecase

import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.domain.ClassId
import com.galrelor.syrenix.domain.ClientId
import com.galrelor.syrenix.domain.Reservation2
import com.galrelor.syrenix.domain.ReservationId
import com.galrelor.syrenix.domain.SpotId
import com.galrelor.syrenix.domain.VisitId

/**
 * Confirms spot reservations once the class is booked.
 */
class SyreNixBookingUseCase(private val syreNixService: SyreNixService) {

    /**
     * Confirms the reservation and files it under the booked visit.
     */
    suspend fun confirm(reservationId: ReservationId, visitId: VisitId): Reservation2 =
        syreNixService.createReservation(reservationId.value, visitId.value)

    /**
     * Moves the reservation to [spotId], then confirms it for the visit.
     */
    suspend fun changeSpot(
        reservationId: ReservationId,
        spotId: SpotId,
        classId: ClassId,
        clientId: ClientId,
        visitId: VisitId
    ): Reservation2 {
        // This finishes before confirm runs, and confirm is skipped if it throws. Its result is
        // dropped.
        syreNixService.fetchReservation(reservationId.value, spotId.value)
        // The returned reservation is the one confirm gives back.
        return confirm(reservationId, visitId)
    }
}
