package netrequest

/** The passes of the given subscribers (GET rest/v3/Users/{id}/Passes). */
class ConnectV3Query(
    val siteId: Long,
    val includeInactive: Boolean,
    val subscriberIds: IntArray
) {
    /**
     * subscriberIds stays an IntArray; the caller decides how it is written into the URL.
     */
    fun toQueryParams(): Map<String, Any> = mapOf(
        "subscriberIds" to subscriberIds,
        "includeInactive" to includeInactive
    )
}
