package credentials

/** The site and location that requests are made for. */
interface ClientSelection {
    val siteId: String
    /**
     * Null when no location is selected; CredentialsManager stores none as 0.
     */
    val locationId: String?
}
