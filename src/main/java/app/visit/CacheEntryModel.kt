package app.visit

/** A named setting of a site. */
sealed class CacheEntryModel {
    /**
     * Every subtype keeps the site id and name; only the value's type differs.
     */
    abstract val siteId: String
    abstract val name: String

    /**
     * Data class equality covers the value, so the same site and name with other values are
     * unequal.
     */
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

    /**
     * Each factory picks the subtype by its third argument's type: Boolean, Int or String.
     */
    companion object {
        /** A Boolean setting: [key] is the site id, [data] the name, [timestamp] the value. */
        fun createTimed(key: String, data: String, timestamp: Boolean): CacheEntryModel =
            BooleanSetting(siteId = key, name = data, value = timestamp)

        /** An Int setting: [key] is the site id, [data] the name, [timestamp] the value. */
        fun createBasic(key: String, data: String, timestamp: Int): CacheEntryModel =
            IntSetting(siteId = key, name = data, value = timestamp)

        /** A String setting: [key] is the site id, [data] the name, [timestamp] the value. */
        fun createOther(key: String, data: String, timestamp: String): CacheEntryModel =
            StringSetting(siteId = key, name = data, value = timestamp)
    }
}
