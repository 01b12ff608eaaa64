package app.lookup.params

/**
 * @param siteId the site ID the client belongs to.
 *
 * @param withCreditCard indicates whether to return the credit card info
 *  in the response.
 *
 * @param createIfDoesNotExists indicates whether to create the client
 *  account if it does not already exist.
 */
data class FindClient(
    val siteId: Long,
    val withCreditCard: Boolean,
    val createIfDoesNotExists: Boolean
) {

    /**
     * Lists all three fields in data class form, e.g. FindClient(siteId=5, withCreditCard=false,
     * createIfDoesNotExists=true).
     */
    override fun toString(): String {
        return "FindClient(siteId=$siteId, withCreditCard=$withCreditCard, createIfDoesNotExists=$createIfDoesNotExists)"
    }
}

/** The name the callers use for [FindClient]. */
typealias FindClientParam = FindClient
