/*
 * Bundles username, password and user id; equality stays by reference.
 */
package app.lookup.params

class CredentialsParam(
    val username: String,
    val password: String,
    val userId: Long,
)
