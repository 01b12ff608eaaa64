/*
 * Lists resource kinds with their JSON names; Moshi reads and writes RoomObject as ROOM_OBJECT.
 */
package app.model2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResourceType {
    @Json(name = "Instructor") INSTRUCTOR,
    @Json(name = "Equipment") EQUIPMENT,
    @Json(name = "RoomObject") ROOM_OBJECT,
    @Json(name = "Other") OTHER,
}
