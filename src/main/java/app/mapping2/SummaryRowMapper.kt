package app.mapping2

import app.rows.ReservationRemote
import app.visit.UserSiteEntity

/**
 * Maps a [UserSiteEntity] into a [ReservationRemote].
 */
fun UserSiteEntity.toSummaryRow(): ReservationRemote =
    ReservationRemote(
        id             = id,
        siteId         = siteId,
        name           = siteName,
        siteClientId   = siteClientId
    )
