package videorepo

data class Category(
    val id: String,
    val name: String,
    val description: String
) {
    companion object {
        /**
         * No particular category: every category.
         */
        val All = Category(id = "", name = "", description = "")
    }
}
