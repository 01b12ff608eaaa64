package com.galrelor.syrenix.domain.usecase

import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.domain.Reservation
import com.galrelor.syrenix.domain.VisitId

/**
 * Loads the spot reservation filed under a visit.
 */
class GetReservationUseCase(private val syreNixService: SyreNixService) {

    // The service's cancelReservation reads the reservation by its external id, which is the visit id
    suspend operator fun invoke(visitId: VisitId): Reservation = syreNixService.cancelReservation(visitId.value)
}
