/*
 * Turns a location list item into a location entity, renaming fields as it goes, for example name
 * to locationName, geoId to locationId and isChecked to isFavorite.
 */
package app.mapper

import app.entity.LocationItemData
import app.visit.WapLocationEntity

object MembershipMapper2 {
    fun toMembershipModel(item: LocationItemData): WapLocationEntity {
        return WapLocationEntity(
            id = item.id,
            locationName = item.name,
            country = item.countryCode,
            city = item.provinceCode,
            state = item.cityName,
            siteId = item.siteId,
            locationId = item.geoId,
            isFavorite = item.isChecked
        )
    }
}
