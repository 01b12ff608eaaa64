package netrequest

/** A page of a site's sales catalogue, filtered by item type and location. */
data class ClassCatalogQuery(
    val siteId: Long,
    val locationId: Int?,
    val itemType: String,
    val onlineOnly: Boolean,
    val page: Int,
    val pageSize: Int
)
