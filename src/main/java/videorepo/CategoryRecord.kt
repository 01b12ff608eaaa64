package videorepo

/**
 * A studio's video category with the number of videos in it.
 */
data class CategoryRecord(
    val category: Category,
    val videoCount: Int
) {
    /** The video count under the name the cache mappers read. */
    val count: Int
        get() = videoCount
}
