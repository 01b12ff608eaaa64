package auth.token

/**
 * API for configuring the scheduler for auto token refresh
 */
interface TokenRefreshScheduler {
    fun resume()
    fun stop()
    fun pause()
}
