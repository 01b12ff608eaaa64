package netrequest

/** Filter on the status of class visits; [code] is the query value, null for no filter. */
enum class VisitStatus(private val value: String?) {
    NONE(null),
    /**
     * The value is the server's spelling and case, so keep it exactly as it is.
     */
    IS_SIGNED_IN("SignedIn");

    fun code(): String? = value
}
