package clientdata

import app.dto.CourseDto

/** An entry of an owner's location list, as the WAP API returns it. */
data class GymEntry(
    val location: CourseDto? = null
)
