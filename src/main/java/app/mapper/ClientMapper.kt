/*
 * Flattens a location entity into the StudioRemote cache shape. Identifiers are copied; contact
 * details and the seven daily business-hour fields come out of contactInfo; the fitmetrix state is
 * split into a label string and a URL string; and settings are converted through toDto.
 */
package app.mapper

import cache.StudioRemote
import app.visit.FmxButtonState as FitmetrixEntity
import app.visit.WapLocationInfoEntity

fun WapLocationInfoEntity.toClient(): StudioRemote = StudioRemote(
    id = id,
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
        // A disabled button is stored as an empty label and URL, so this form cannot tell it apart
        // from an enabled button with empty texts.
        FitmetrixEntity.Disabled -> ""
        is FitmetrixEntity.FmxEnabled -> fitmetrixInfo.buttonLabel
    },
    fitmetrixUrl = when (fitmetrixInfo) {
        FitmetrixEntity.Disabled -> ""
        is FitmetrixEntity.FmxEnabled -> fitmetrixInfo.urlTemplate
    },
    settings = settings.toDto()
)
