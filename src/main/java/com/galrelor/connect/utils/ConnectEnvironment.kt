package com.galrelor.connect.utils

/**
 * Hosts and client settings of a Connect environment.
 *
 * @param connectServer base url of the Connect REST server
 * @param api base url of the Connect API
 * @param auth base url of the identity server
 * @param authScope OAuth scopes requested for tokens
 * @param baseHeader Basic authorization header value of the app's OAuth client
 * @param v3ApiKey `Api-Key` header value for Connect v3 calls
 */
enum class ConnectEnvironment(
    @JvmField val connectServer: String,
    @JvmField val api: String,
    @JvmField val auth: String,
    @JvmField val authScope: String,
    @JvmField val baseHeader: String,
    @JvmField val v3ApiKey: String
) {
    DEVELOPMENT(
        "https://dev-mobile-connect.dev-site.example/",
        "https://connect.dev-site.example/",
        "https://auth.dev-site.example/",
        "YOUR_AUTH_SCOPE",
        "YOUR_CLIENT_BASIC_HEADER",
        "YOUR_API_KEY"
    ),
    PRODUCTION(
        "https://connect.main-site.example/",
        "https://connect.main-site.example/",
        "https://auth.main-site.example/",
        "YOUR_AUTH_SCOPE",
        "YOUR_CLIENT_BASIC_HEADER",
        "YOUR_API_KEY"
    )
}
