package app.mapper

import app.entity.LocationItemData
import app.visit.WapLocationEntity

object MembershipMapper2 {
    fun toMembershipModel(item: LocationItemData): WapLocationEntity {
        return WapLocationEntity(
            locationName = item.locationName,
            latitude = item.latitude,
            longitude = item.longitude,
            address = item.address,
            city = item.city,
            country = item.country,
            state = item.state,
            zipCode = item.zipCode
        )
    }
}
