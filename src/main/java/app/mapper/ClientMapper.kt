package app.mapper

import cache.StudioRemote
import visit.FitmetrixEntity
import app.visit.WapLocationInfoEntity

fun WapLocationInfoEntity.toClient(): StudioRemote = StudioRemote(
    id = infoId,
    siteId = siteId,
    locationId = locationId,
    name = contactInfo.name,
    address1 = contactInfo.address,
    address2 = contactInfo.address2,
    comments = contactInfo.comments,
    phone = contactInfo.phone,
    email = contactInfo.email,
    website = contactInfo.website,
    businessHoursMonday = contactInfo.businessHourMonday,
    businessHoursTuesday = contactInfo.businessHourTuesday,
    businessHoursWednesday = contactInfo.businessHourWednesday,
    businessHoursThursday = contactInfo.businessHourThursday,
    businessHoursFriday = contactInfo.businessHourFriday,
    businessHoursSaturday = contactInfo.businessHourSaturday,
    businessHoursSunday = contactInfo.businessHourSunday,
    latitude = contactInfo.latitude,
    longitude = contactInfo.longitude,
    fitmetrixButtonLabel = when (fitmetrixInfo) {
        FitmetrixEntity.Disabled -> ""
        is FitmetrixEntity.Enabled -> fitmetrixInfo.buttonLabel
    },
    fitmetrixUrl = when (fitmetrixInfo) {
        FitmetrixEntity.Disabled -> ""
        is FitmetrixEntity.Enabled -> fitmetrixInfo.urlTemplate
    },
    settings = settings.toDto()
)
