package videorepo

data class Difficulty(
    val id: String,
    val name: String
) {
    companion object {
        /**
         * No particular difficulty: every difficulty.
         */
        val All = Difficulty(id = "", name = "")
    }
}
