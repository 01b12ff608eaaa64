package app.mapper

import app.entity.SocialLinkRemote
import app.entity.StudioRemote
import app.visit.ContactInfoEntity
import app.visit.FmxButtonState

object StudioMapper {
    fun toStudioModel(studio: StudioRemote, socialLinks: List<SocialLinkRemote>): ContactInfoEntity {
        return ContactInfoEntity(
            name = studio.name,
            address = studio.address,
            address2 = studio.address2,
            crossStreet = studio.crossStreet,
            city = studio.city,
            state = studio.state,
            zip = studio.zip,
            country = studio.country,
            phone = studio.phone,
            email = studio.email,
            imageUrl = studio.imageUrl,
            latitude = studio.latitude,
            longitude = studio.longitude,
            timeZone = studio.timeZone,
            socialLinks = socialLinks.map { SocialLinkMapper.toSocialLinkModel(it) },
            appFacebookUrl = studio.appFacebookUrl,
            appTwitterUrl = studio.appTwitterUrl
        )
    }

    fun toCoordinates(studio: StudioRemote): FmxButtonState {
        return if (studio.fitmetrixButtonLabel.isNotEmpty() && studio.fitmetrixUrl.isNotEmpty()) {
            FmxButtonState.FmxEnabled(studio.fitmetrixButtonLabel, studio.fitmetrixUrl)
        } else {
            FmxButtonState.Disabled
        }
    }
}
