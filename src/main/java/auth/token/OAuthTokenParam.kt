/*
 * Groups OAuth token settings and, through Kotlin interface delegation, forwards TokenStorage and
 * TokenRefreshStrategy calls to the wrapped instances.
 */
package auth.token

import net.ellazo.ApiResult
import java.util.concurrent.TimeUnit

/**
 * tokenErrorHandler defaults to exceptionMapper.
 */
data class OAuthTokenParam internal constructor(
    private val storageDelegate: TokenStorage,
    private val refreshTokenStrategy: TokenRefreshStrategy,
    val onTokenDroppedListener: () -> Unit,
    val refreshBuffer: Long,
    val refreshBufferUnits: TimeUnit,
    val tokenErrorHandler: (Exception) -> ApiResult = exceptionMapper
) : TokenStorage by storageDelegate, TokenRefreshStrategy by refreshTokenStrategy
