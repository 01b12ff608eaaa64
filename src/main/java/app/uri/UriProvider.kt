/*
 * Declares the base, root, user and pass URIs that an implementation must supply.
 */
package app.uri

import android.net.Uri

interface UriProvider {
    fun getBaseUri(): Uri

    fun buildUserUri(userId: Long, siteId: String): Uri

    fun buildPassUri(passId: Long, siteId: String?): Uri

    fun getRootUri(): Uri

    fun getUserUri(userId: Long?): Uri
}
