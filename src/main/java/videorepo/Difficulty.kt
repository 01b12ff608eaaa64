package videorepo

data class Difficulty(
    val id: String,
    val name: String
) {
    /**
     * create(null, null) gives an empty id and name, equal to All; create("Easy", null) uses
     * "Easy" as the id.
     */
    companion object {
        /**
         * No particular difficulty: every difficulty.
         */
        val All = Difficulty(id = "", name = "")
        /**
         * Second name for All; both refer to one instance.
         */
        val DifficultyAll = All

        /** A difficulty of the video reference data: its level is its id. */
        fun create(name: String?, level: String?) = Difficulty(id = level ?: name ?: "", name = name ?: "")
    }
}
