/*
 * Builds a site model from a reservation by position, passing id, site id, name and site client id
 * in that order, which must match SiteModel's constructor.
 */
package app.mapper

import app.entity.ReservationRemote
import app.visit.SiteModel

object ReservationMapper {
    fun toReservationModel(reservation: ReservationRemote): SiteModel {
        return SiteModel(
            reservation.id,
            reservation.siteId,
            reservation.name,
            reservation.siteClientId
        )
    }
}
