package netrequest

/** Looks up the signed-in client at a site (SOAP GetClients). */
data class ClientQuery(
    val siteId: Long,
    val withCreditCard: Boolean,
    val createIfDoesNotExists: Boolean
)
