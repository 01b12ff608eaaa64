package netrequest

/** The stored payment methods of the user at a site. */
data class RequestParams(
    val siteId: Int
)
