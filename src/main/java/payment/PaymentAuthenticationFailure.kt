package payment

/**
 * A class holding information for the exception that occurs when payment authentication fails.
 *
 * [authenticationRedirectUrl] the url to open the web view for payment authentication
 */
class PaymentAuthenticationFailure : Exception() {
    var authenticationRedirectUrl: String? = null
        private set

    /**
     * Equality depends only on the redirect URL, not on message or stack trace.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentAuthenticationFailure) return false
        return authenticationRedirectUrl == other.authenticationRedirectUrl
    }

    /**
     * A null URL hashes to 0, which matches equals treating two null URLs as equal.
     */
    override fun hashCode(): Int = authenticationRedirectUrl?.hashCode() ?: 0

    override fun toString(): String =
        "PaymentAuthenticationFailure(authenticationRedirectUrl=$authenticationRedirectUrl)"
}
