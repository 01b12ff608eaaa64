/*
 * Declares suspend calls for a site's floor plan, its seat map and spot reservations, covering
 * fetching, creating, moving to another spot and cancelling. Every call must run in a coroutine.
 */
package app.syrenix.service

import com.galrelor.syrenix.domain.FloorPlan
import com.galrelor.syrenix.domain.IdentifiedItem
import com.galrelor.syrenix.domain.SyreNixState
import com.galrelor.syrenix.domain.Reservation2

interface SyreNixService {
    suspend fun fetchFloorPlan(siteId: String): FloorPlan
    suspend fun fetchSeatMap(siteId: String): SyreNixState
    suspend fun fetchReservation(siteId: String, reservationId: String): Reservation2
    suspend fun updateReservation(siteId: String, reservationId: String, spotId: String): Reservation2
    /**
     * Unlike the site-scoped calls, cancelling and fetchReservationById need only the reservation
     * id.
     */
    suspend fun cancelReservation(reservationId: String): Reservation2
    suspend fun createReservation(siteId: String, spotId: String): Reservation2
    suspend fun fetchReservationById(reservationId: String): Reservation2
    /**
     * Looks up statuses for many items on one floor plan in a single call, with each result keyed
     * by its item.
     */
    suspend fun fetchSpotStatuses(floorPlanId: String, items: List<IdentifiedItem>): Map<IdentifiedItem, Reservation2>
}
