/*
 * A location's name, address, coordinates, contact details, social links and one opening-hours
 * string per weekday. Every field is nullable and defaults to null, so a partial response still
 * builds an instance. Here siteId and locationId are strings.
 */
package app.dto

data class ItemDetailsDto(
    val name: String? = null,
    val address: String? = null,
    val address2: String? = null,
    val comments: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val phone: String? = null,
    val email: String? = null,
    val website: String? = null,
    val businessHourMonday: String? = null,
    val businessHourTuesday: String? = null,
    val businessHourWednesday: String? = null,
    val businessHourThursday: String? = null,
    val businessHourFriday: String? = null,
    val businessHourSaturday: String? = null,
    val businessHourSunday: String? = null,
    val socialLinks: List<SocialLinkDto>? = null,
    val locationId: String? = null,
    val siteId: String? = null
)
