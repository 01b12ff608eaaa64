/*
 * Plain value pairing a record id with site id, site name and client id.
 */
package app.visit

data class UserSiteEntity(
    val id: Long,
    val siteId: Int,
    val siteName: String,
    val siteClientId: Int
)
