package app.pos.model

/** The text a point-of-sale category is listed under. */
data class CategoryLabel(val text: String)
