/*
 * Immutable bundle joining a location's contact details, settings, button state and promo groups.
 */
package app.visit

data class WapLocationInfoEntity(
    val id: Int,
    val siteId: Long,
    val locationId: Int,
    val contactInfo: ContactInfoEntity,
    val settings: LocationSettings,
    val fitmetrixInfo: FmxButtonState,
    val promos: List<PromoGroup2>
)
