package videorepo

data class Category(
    val id: String,
    val name: String,
    val description: String
) {
    /** The category's slug, which the video API takes as its id. */
    val slug: String
        get() = id

    /** A category as the video reference data describes it. */
    data class Metadata(val name: String, val slug: String, val description: String)

    /**
     * All has an empty id, name and description. Because Category is a data class, any Category
     * with those three empty values equals All, and DEFAULT is the same instance.
     */
    companion object {
        /**
         * No particular category: every category.
         */
        val All = Category(id = "", name = "", description = "")

        /** The category of a video that names none. */
        val DEFAULT = All
    }
}
