package com.galrelor.connect.utils

/**
 * Hosts and client settings of a Connect environment.
 *
 * Every host is read from the setting `chiseledgym.server` (a Java system property) when it is set,
 * so that the app can be pointed at a server on this machine; else the environment's own host is used.
 * The OAuth client's credentials (Base64 of "clientId:clientSecret") are read from the setting beside it,
 * `chiseledgym.client`, when it is set.
 *
 * @param connectServer base url of the Connect REST server
 * @param api base url of the Connect API
 * @param auth base url of the identity server
 * @param gateway base url of the API gateway
 * @param userGateway base url of the user API gateway
 * @param authScope OAuth scopes requested for tokens
 * @param baseHeader Basic authorization header value of the app's OAuth client
 * @param v3ApiKey `Api-Key` header value for Connect v3 calls
 */
enum class ConnectEnvironment(
    @JvmField val connectServer: String,
    @JvmField val api: String,
    @JvmField val auth: String,
    @JvmField val gateway: String,
    @JvmField val userGateway: String,
    @JvmField val authScope: String,
    @JvmField val baseHeader: String,
    @JvmField val v3ApiKey: String
) {
    DEVELOPMENT(
        host("https://dev-mobile-connect.dev-site.example/"),
        host("https://connect.dev-site.example/"),
        host("https://auth.dev-site.example/"),
        host("https://gateway.dev-site.example/"),
        host("https://user-gateway.dev-site.example/"),
        "YOUR_AUTH_SCOPE",
        clientCredentials("YOUR_CLIENT_BASIC_HEADER"),
        "YOUR_API_KEY"
    ),
    PRODUCTION(
        host("https://connect.main-site.example/"),
        host("https://connect.main-site.example/"),
        host("https://auth.main-site.example/"),
        host("https://gateway.main-site.example/"),
        host("https://user-gateway.main-site.example/"),
        "YOUR_AUTH_SCOPE",
        clientCredentials("YOUR_CLIENT_BASIC_HEADER"),
        "YOUR_API_KEY"
    )
}

/**
 * Read once, when the enum initializes; setting the property later has no effect. One property
 * overrides every host of both environments.
 */
private fun host(default: String): String = System.getProperty("chiseledgym.server") ?: default

/**
 * Like host, this is read only at enum initialization and applies to both environments alike.
 */
private fun clientCredentials(default: String): String = System.getProperty("chiseledgym.client") ?: default
