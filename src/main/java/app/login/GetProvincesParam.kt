package app.login

import app.visit.Country

/** Loads the provinces of [country]; [forceRefresh] skips the cache. */
data class GetProvincesParam(
    val country: Country,
    val forceRefresh: Boolean = false
)
