/*
 * Pairs a client id with its client secret as one immutable value.
 */
package galrirel

data class AuthClientCredentials(val clientId: String, val clientSecret: String)
