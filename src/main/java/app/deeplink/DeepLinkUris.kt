/*
 * Implements UriProvider with fixed deep-link URIs, adding appointment, pass or object ids and a
 * site id where a method receives them.
 */
package app.deeplink

import android.net.Uri
import app.uri.UriProvider

class DeepLinkUris : UriProvider {
    override fun getBaseUri(): Uri =
        Uri.parse("book://home")

    override fun getRootUri(): Uri =
        Uri.parse("buy://categories")

    /**
     * A null id leaves the URI without a query; id 42 appends objectId=42.
     */
    override fun getUserUri(id: Long?): Uri {
        return Uri.parse("bma17642://studio.example/profile/schedule")
            .buildUpon()
            .apply { id?.let { appendQueryParameter("objectId", it.toString()) } }.build()
    }

    override fun buildUserUri(appointmentId: Long, siteId: String): Uri {
        return Uri.parse("book://appointment/$appointmentId?siteId=$siteId")
    }

    override fun buildPassUri(passId: Long, siteId: String?): Uri {
        return Uri.parse("book://class/$passId?siteId=$siteId")
    }
}
