package com.galrelor.syrenix.domain.usecase

import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.domain.IdentifiedItem
import com.galrelor.syrenix.domain.Reservation2

/**
 * Loads the member's spot reservations in up to 25 classes.
 */
class SyreNixUseCase(private val repository: SyreNixService) {

    /**
     * @param memberId the member external id the reservations are filed under
     * @param classes the classes to look in
     * @return the member's reservation per class; classes without one are left out
     */
    suspend operator fun invoke(memberId: String, classes: List<IdentifiedItem>): Map<IdentifiedItem, Reservation2> =
        repository.fetchSpotStatuses(memberId, classes)
}
