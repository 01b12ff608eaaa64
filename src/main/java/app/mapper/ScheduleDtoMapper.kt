/*
 * Rebuilds a location entity from cached data, using the studio for ids, contact info, settings
 * and fitmetrix state.
 */
package app.mapper

import cache.LocationData
import app.visit.WapLocationInfoEntity

fun LocationData.toDomain(): WapLocationInfoEntity = with(studio) {
    WapLocationInfoEntity(
        id = id,
        siteId = siteId,
        locationId = locationId,
        contactInfo = StudioMapper.toStudioModel(this, this@toDomain.socialLinks),
        settings = SettingsMapper.toSettingsModel(this.settings),
        fitmetrixInfo = StudioMapper.toCoordinates(this),
        promos = this@toDomain.ranges.map(::toRange)
    )
}
