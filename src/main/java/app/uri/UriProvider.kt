package app.uri

import android.net.Uri

interface UriProvider {
    fun getBaseUri(): Uri

    fun buildUserUri(userId: Long, path: String): Uri

    fun buildPassUri(passId: Long, uri: String?): Uri

    fun getRootUri(): Uri

    fun getUserUri(userId: Long?): Uri
}
