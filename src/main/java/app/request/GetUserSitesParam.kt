/*
 * Carries one required forceRefresh flag for a user sites lookup.
 */
package app.request

data class GetUserSitesParam(
    val forceRefresh: Boolean,
)
