package app.lookup.params

/**
 * @param siteId the site ID.
 *
 * @param locationId the location ID to filter by.
 *
 * @param page the page number of the results.
 */
data class FindContractsParam(
    val siteId: Long,
    val locationId: Int?,
    val page: Int,
    val count: Int
)
