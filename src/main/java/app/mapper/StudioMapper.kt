/*
 * Turns a remote studio record into contact details and a button state. Contact details copy the
 * studio fields by name. Social links come in as a separate argument, not from the studio, and
 * each one is converted through SocialLinkMapper.
 */
package app.mapper

import app.entity.SocialLinkRemote
import app.entity.StudioRemote
import app.visit.ContactInfoEntity
import app.visit.FmxButtonState

object StudioMapper {
    /**
     * Links keep the order of the supplied list, and an empty list gives no links; nothing is
     * filtered or deduplicated.
     */
    fun toStudioModel(studio: StudioRemote, socialLinks: List<SocialLinkRemote>): ContactInfoEntity {
        return ContactInfoEntity(
            name = studio.name,
            address = studio.address1,
            address2 = studio.address2,
            comments = studio.comments,
            phone = studio.phone,
            email = studio.email,
            website = studio.website,
            businessHourMonday = studio.businessHoursMonday,
            businessHourTuesday = studio.businessHoursTuesday,
            businessHourWednesday = studio.businessHoursWednesday,
            businessHourThursday = studio.businessHoursThursday,
            businessHourFriday = studio.businessHoursFriday,
            businessHourSaturday = studio.businessHoursSaturday,
            businessHourSunday = studio.businessHoursSunday,
            socialLinks = socialLinks.map { SocialLinkMapper.toSocialLinkModel(it) },
            latitude = studio.latitude,
            longitude = studio.longitude
        )
    }

    /**
     * The button is enabled only when both label and URL are non-empty. If either is empty,
     * Disabled is returned, so a label alone never shows a button. Whitespace-only text counts as
     * non-empty.
     */
    fun toCoordinates(studio: StudioRemote): FmxButtonState {
        return if (studio.fitmetrixButtonLabel.isNotEmpty() && studio.fitmetrixUrl.isNotEmpty()) {
            FmxButtonState.FmxEnabled(studio.fitmetrixButtonLabel, studio.fitmetrixUrl)
        } else {
            FmxButtonState.Disabled
        }
    }
}
