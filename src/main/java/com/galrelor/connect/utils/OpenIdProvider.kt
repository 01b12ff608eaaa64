package com.galrelor.connect.utils

/**
 * External identity providers a user can sign in with.
 *
 * @param idpName value of the `acr_values` authorization parameter that selects the provider
 */
enum class OpenIdProvider(val idpName: String) {
    /**
     * Each idpName is sent unchanged as acr_values to select its provider.
     */
    APPLE("idp:Apple"),
    GOOGLE("idp:Google"),
    FACEBOOK("idp:Facebook")
}
