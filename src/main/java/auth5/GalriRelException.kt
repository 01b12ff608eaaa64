/*
 * Runtime exception whose message and cause both default to null.
 */
package auth5

data class GalriRelException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : RuntimeException(message, cause)
