/*
 * Immutable location record holding site and location ids, address fields and a favorite flag.
 */
package app.visit

data class WapLocationEntity(
    val id: Long,
    val locationName: String,
    val country: String,
    val city: String,
    val state: String,
    val siteId: Long,
    val locationId: Long,
    val isFavorite: Boolean
)
