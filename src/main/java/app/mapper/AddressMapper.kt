/*
 * Converts an AddressDto into an AddressModel field by field, turning each null into an empty
 * string or zero; only address2 is passed on as it is.
 */
package app.mapper

import app.dto.AddressDto
import app.visit.AddressModel
import java.util.Locale
import videorepo.Difficulty

fun AddressDto.toAddress(): AddressModel {
    return AddressModel(
        videoId = address ?: "",
        imageUrl = address2,
        difficulty = Difficulty(difficulty?.lowercase(Locale.getDefault()) ?: "", difficulty ?: ""),
        title = city ?: "",
        instructorName = state ?: "",
        categoryName = postalCode ?: "",
        durationInSeconds = id?.toLong() ?: 0
    )
}
