/*
 * Converts between CourseDto and WapLocationEntity. Inbound, null text becomes empty, missing IDs
 * become 0 and the trailing flag is always false.
 */
package mapping

import app.dto.CourseDto
import app.visit.WapLocationEntity

fun CourseDto.toCourseModel() = WapLocationEntity(
    id?.toLong() ?: 0,
    name ?: "",
    country ?: "",
    city = city ?: "",
    state = state ?: "",
    siteId = siteId?.toLong() ?: 0,
    locationId = locationId?.toLong() ?: 0,
    false,
)

/**
 * Outbound, Long IDs become strings, except siteId, which is narrowed to Int.
 */
fun WapLocationEntity.toCourseDto() = CourseDto(
    id.toString(),
    locationName,
    country,
    state,
    city,
    locationName,
    siteId.toInt(),
    locationId.toString(),
    isFavorite,
)
