package app.login

/** Loads the countries; [forceRefresh] skips the cache. */
data class GetCountriesParam(
    val forceRefresh: Boolean = false
)
