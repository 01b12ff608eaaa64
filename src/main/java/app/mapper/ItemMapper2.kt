/*
 * Converts contact details between the ItemDto transport shape and ContactInfoEntity in both
 * directions. Reading accepts a null item, null details or any null field and puts in empty
 * strings, 0.0 coordinates and an empty link list, so the entity built here holds no nulls.
 * Writing copies every field back and adds the location and site ids, which the entity does not
 * carry.
 */
package app.mapper

import app.dto.ItemDetailsDto
import app.dto.ItemDto
import app.dto.SocialLinkDto
import app.visit.ContactInfoEntity

fun ItemDto?.toItem(): ContactInfoEntity {
    // The ?. call turns a null receiver into null details, so every field below falls back to its
    // default.
    val details = this?.details
    val links = details?.socialLinks.orEmpty().map(SocialLinkDto::toNameInfo)
    return ContactInfoEntity(
        name = details?.name ?: "",
        address = details?.address ?: "",
        address2 = details?.address2 ?: "",
        comments = details?.comments ?: "",
        phone = details?.phone ?: "",
        email = details?.email ?: "",
        website = details?.website ?: "",
        businessHourMonday = details?.businessHourMonday ?: "",
        businessHourTuesday = details?.businessHourTuesday ?: "",
        businessHourWednesday = details?.businessHourWednesday ?: "",
        businessHourThursday = details?.businessHourThursday ?: "",
        businessHourFriday = details?.businessHourFriday ?: "",
        businessHourSaturday = details?.businessHourSaturday ?: "",
        businessHourSunday = details?.businessHourSunday ?: "",
        socialLinks = links,
        latitude = details?.latitude ?: 0.0,
        longitude = details?.longitude ?: 0.0,
    )
}

/**
 * Both ids are written as strings, for example 42L becomes "42"; each link is rebuilt from its
 * name and url in the same order.
 */
fun ContactInfoEntity.toDto(locationId: Long, siteId: Int): ItemDto {
    val links = socialLinks.map { SocialLinkDto(it.name, it.url) }
    return ItemDto(
        details = ItemDetailsDto(
            name = name,
            address = address,
            address2 = address2,
            comments = comments,
            latitude = latitude,
            longitude = longitude,
            phone = phone,
            email = email,
            website = website,
            businessHourMonday = businessHourMonday,
            businessHourTuesday = businessHourTuesday,
            businessHourWednesday = businessHourWednesday,
            businessHourThursday = businessHourThursday,
            businessHourFriday = businessHourFriday,
            businessHourSaturday = businessHourSaturday,
            businessHourSunday = businessHourSunday,
            socialLinks = links,
            locationId = locationId.toString(),
            siteId = siteId.toString(),
        )
    )
}
