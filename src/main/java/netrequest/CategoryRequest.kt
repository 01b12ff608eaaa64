package netrequest

/** The active service categories of a site. */
data class CategoryRequest(
    val siteId: Long
)
