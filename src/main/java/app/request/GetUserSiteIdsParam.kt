/*
 * Options for a site id lookup; forceRefresh defaults to false when omitted.
 */
package app.request

data class GetUserSiteIdsParam(
    val forceRefresh: Boolean = false,
)
