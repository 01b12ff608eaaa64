package com.weldaza.fma.feature.video.domain.interactor

import android.net.Uri

/**
 * Adds a freshly exchanged nonce to the given uri, so the page it opens is signed in.
 * Returns the uri unchanged when there is no nonce (user not logged in).
 */
class BuildUriWithNonce(private val exchangeNonce: ExchangeNonce) {

    suspend operator fun invoke(uri: String): String {
        val nonce = exchangeNonce() ?: return uri
        // Appends the nonce as a query parameter, so a?b=1 becomes a?b=1&nonce=…. An existing
        // nonce parameter is not replaced.
        return Uri.parse(uri).buildUpon()
            .appendQueryParameter("nonce", nonce)
            .build()
            .toString()
    }
}
