/*
 * Carries one required flag telling a user information lookup whether to force a refresh.
 */
package app.request

data class GetUserInformationParam(
    val forceRefresh: Boolean,
)
