/*
 * Builds SiteSettings from cached entries belonging to one site, and converts SiteSettings into
 * LocationMBOSettings. toSiteSettings checks that the list is non-empty and that its entries share
 * a single siteId, then looks up each setting by name. Typed getters return an entry's value only
 * when it has the expected subtype, otherwise a default.
 */
package settings.convert

import app.site.SiteSettings
import app.visit.CacheEntryModel
import com.weldaza.fma.model.LocationMBOSettings
import java.util.Locale

/**
 * A missing entry or one of another subtype, such as an IntSetting, yields the default.
 */
fun getBooleanOrDefault(setting: CacheEntryModel?, default: Boolean): Boolean {
    return if (setting is CacheEntryModel.BooleanSetting) setting.value else default
}

fun List<CacheEntryModel>.sharedSiteId(): String {
    val siteIds = map { it.siteId }.toSet()
    // Fails with IllegalStateException when entries name two or more siteIds, and an empty list
    // fails too.
    check(siteIds.size == 1) { "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings" }
    return siteIds.first()
}

fun getIntOrDefault(setting: CacheEntryModel?, default: Int): Int {
    return if (setting is CacheEntryModel.IntSetting) setting.value else default
}

/**
 * Returns the first entry with this exact name, so later duplicates are ignored, or null if none
 * matches.
 */
fun List<CacheEntryModel>.findSetting(name: String): CacheEntryModel? = find { it.name == name }

fun getStringOrDefault(setting: CacheEntryModel?, default: String): String {
    return if (setting is CacheEntryModel.StringSetting) setting.value else default
}

/**
 * The request-only flag is inverted here, and siteId, document, account and sign-in window fields
 * are not carried over.
 */
fun SiteSettings.toLocationSettings(): LocationMBOSettings {
    return LocationMBOSettings(
        studioLocale,
        studioCountryCode,
        useRegionCurrency,
        locationCountryCode,
        !apptRequestsOnly,
        apptStartByBookTime,
        substituteInRed,
    )
}

@Throws(IllegalStateException::class)
fun List<CacheEntryModel>.toSiteSettings(fallbackLocale: Locale = Locale.getDefault()): SiteSettings {
    check(isNotEmpty()) { "Cannot create SiteSettings from empty list" }

    val siteId = sharedSiteId()

    // As a worked case, with Locale.US as fallback, StudioLocale defaults to "en-US" and both
    // country codes default to "US".
    return SiteSettings(
        siteId = siteId,
        studioLocale = getStringOrDefault(findSetting("StudioLocale"), fallbackLocale.toLanguageTag()),
        studioCountryCode = getStringOrDefault(findSetting("StudioCountryCode"), fallbackLocale.country),
        useRegionCurrency = getIntOrDefault(findSetting("UseRegionCurrency"), 0),
        locationCountryCode = getStringOrDefault(findSetting("LocationCountryCode"), fallbackLocale.country),
        apptRequestsOnly = getBooleanOrDefault(findSetting("AppointmentRequestsOnly"), false),
        apptStartByBookTime = getBooleanOrDefault(findSetting("AppointmentStartByBookTime"), false),
        substituteInRed = getBooleanOrDefault(findSetting("SubstituteInRed"), false),
        clientDocumentsEnabled = getBooleanOrDefault(findSetting("ClientDocumentsEnabled"), false),
        allowNewClientsToCreateAccounts = getBooleanOrDefault(findSetting("AllowNewClientsToCreateAccounts"), false),
        classSignInWindowMin = getIntOrDefault(findSetting("ClassSignInWindowInMinutes"), 20),
        classSelfSignInLookAheadMin = getIntOrDefault(findSetting("ClassSelfSignInLookAheadWindowInMinutes"), 0)
    )
}
