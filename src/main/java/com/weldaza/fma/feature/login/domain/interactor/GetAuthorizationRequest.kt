package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import app.visit.SuspendUseCase
import com.galrelor.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.ResponseTypeValues

/**
 * [UseCase] instance responsible for fetching an authorization request based on the input parameter. An
 * instance of [OpenIdProvider] may be passed in here, or this can be null, depending on the type of
 * authorization requested.
 */
class GetAuthorizationRequest(
    private val getAuthorizationServiceConfiguration: GetAuthorizationServiceConfiguration,
    private val getAuthClientCredentials: GetAuthClientCredentials,
    private val redirectDeepLinkUri: Uri,
    private val requiredScopes: String
) : SuspendUseCase<OpenIdProvider?, AuthorizationRequest> {

    /**
     * The discovery configuration is fetched again on every call, and its failures propagate
     * unchanged.
     */
    override suspend fun invoke(param: OpenIdProvider?): AuthorizationRequest {
        val config = getAuthorizationServiceConfiguration.invoke()

        val clientId = getAuthClientCredentials.invoke().clientId

        // Requests an authorization code, returned through redirectDeepLinkUri.
        val authorizationRequestBuilder = AuthorizationRequest.Builder(
            config,
            clientId,
            ResponseTypeValues.CODE,
            redirectDeepLinkUri
        )
            .setScope(requiredScopes)

        // Without a provider the user picks one inside the browser
        param?.let {
            // The provider goes out as a single extra request parameter.
            authorizationRequestBuilder.setAdditionalParameters(
                mapOf(buildIdpParam(it))
            )
        }

        return authorizationRequestBuilder.build()
    }

    /**
     * The provider's idpName becomes the value of acr_values, e.g. acr_values=<idpName>.
     */
    private fun buildIdpParam(provider: OpenIdProvider): Pair<String, String> {
        return "acr_values" to provider.idpName
    }

    companion object {
    }
}
