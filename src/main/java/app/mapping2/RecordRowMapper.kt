package app.mapping2

import app.rows.LocationItemData
import app.visit.WapLocationEntity

/**
 * Maps [WapLocationEntity] to [LocationItemData].
 */
fun WapLocationEntity.toRecordRow(): LocationItemData =
    LocationItemData(
        id           = id,
        name         = locationName,
        countryCode  = country,
        provinceCode = city,
        cityName     = state,
        siteId       = siteId,
        geoId        = locationId,
        isChecked    = isFavorite
    )
