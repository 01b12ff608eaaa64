package apiauth

import auth.OAuthClient
import com.galrelor.connect.utils.ConnectEnvironment

/**
 * API request for [ConnectEnvironment] endpoints.
 *
 * It populates the `Api-Key` header field with [ConnectEnvironment.v3ApiKey].
 *
 * @param endpoint represents which ConnectEnvironment endpoint we are using for the request.
 */
internal class EndpointApiRequest(private val endpoint: ConnectEnvironment) : OAuthClient() {
    override fun createBaseHeaders(): Map<String, String> = mapOf("Api-Key" to endpoint.v3ApiKey)

    /**
     * Content type and body are both empty strings; only the Api-Key header is supplied.
     */
    override fun getContentType(): String = ""

    override fun getBody(): String = ""

    companion object {

    }
}
