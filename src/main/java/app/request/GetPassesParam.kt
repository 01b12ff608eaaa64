/*
 * Carries one required flag telling a passes lookup whether to force a refresh.
 */
package app.request

data class GetPassesParam(
    val forceRefresh: Boolean,
)
