/*
 * Pairs each review kind with an integer id; fromId throws NoSuchElementException for unknown ids.
 */
package app.visit

enum class ReviewTypeModel(val id: Int) {
    CLASS(1),
    APPOINTMENT(2);

    companion object {
        fun fromId(id: Int): ReviewTypeModel = entries.first { it.id == id }
    }
}
