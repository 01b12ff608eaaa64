package app.dto

/** A location in an owner's location list. */
data class CourseDto(
    val id: String? = null,
    val name: String? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val studioName: String? = null,
    val siteId: Int? = null,
    val locationId: String? = null,
    val isFavorite: Boolean = false
)
