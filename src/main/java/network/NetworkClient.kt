package network

/** Opens the HTTP connections of the AppAuth (OpenID) requests. */
typealias NetworkClient = net.openid.appauth.connectivity.ConnectionBuilder
