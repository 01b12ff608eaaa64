package app.visit

/** A named setting of a site. */
sealed class CacheEntryModel {
    abstract val siteId: String
    abstract val name: String

    data class BooleanSetting(
        override val siteId: String,
        override val name: String,
        val value: Boolean
    ) : CacheEntryModel()

    data class IntSetting(
        override val siteId: String,
        override val name: String,
        val value: Int
    ) : CacheEntryModel()

    data class StringSetting(
        override val siteId: String,
        override val name: String,
        val value: String
    ) : CacheEntryModel()
}
