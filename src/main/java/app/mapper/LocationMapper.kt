/*
 * Builds the app's location model from a domain location. Missing text becomes an empty string,
 * and the time zone falls back to the device default.
 */
package app.mapper

import app.visit.Address
import app.visit.LocationModel
import com.galrelor.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

object LocationMapper {
    fun toLocationModel(location: Location): LocationModel {
        // Address parts and phone are trimmed as well as defaulted, so surrounding spaces never
        // reach the model, but name and studio name are only defaulted.
        return LocationModel(
            siteId = location.siteId,
            siteLocationId = location.siteLocationId,
            masterLocationId = location.id.toLong(),
            name = location.name.orEmpty(),
            studioName = location.studioName.orEmpty(),
            address = Address(
                country = (location.country ?: "").trim(),
                streetLine1 = (location.address ?: "").trim(),
                city = (location.city ?: "").trim(),
                zipCode = (location.postalCode ?: "").trim(),
                state = (location.stateProvCode ?: "").trim()
            ),
            phone = (location.phone ?: "").trim(),
            timeZone = try {
                // A null zone id and an id that ZoneId.of rejects both end in the system default
                // zone.
                location.timezoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
            } catch (e: DateTimeException) {
                // ZoneId.of throws DateTimeException for a malformed id and its subclass
                // ZoneRulesException for an unknown region, so this catch covers both.
                ZoneId.systemDefault()
            }
        )
    }
}
