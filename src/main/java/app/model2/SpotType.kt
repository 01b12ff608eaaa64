/*
 * Lists spot kinds, each bound by @Json to the capitalized name used on the wire.
 */
package app.model2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SpotType {
    @Json(name = "Instructor") INSTRUCTOR,
    @Json(name = "Spot") SPOT,
    @Json(name = "Empty") EMPTY,
    @Json(name = "Other") OTHER,
}
