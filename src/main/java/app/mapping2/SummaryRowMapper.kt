package app.mapping2

import app.rows.ReservationRemote
import app.visit.UserSiteEntity

/**
 * Maps a [UserSiteEntity] into a [ReservationRemote].
 */
fun UserSiteEntity.toSummaryRow(): ReservationRemote =
    ReservationRemote(
        id             = reservationId,
        siteId         = siteId,
        venueName      = venueName,
        currencyCode   = currencySymbol
    )
