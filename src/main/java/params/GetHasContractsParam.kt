/*
 * Input naming a site and a location, plus a forceRefresh flag.
 */
package params

data class GetHasContractsParam(
    val siteId: Long,
    val locationId: Long,
    val forceRefresh: Boolean
)
