/*
 * Lists client kinds, each mapped by Moshi's @Json to its wire name, such as FamilyMember.
 */
package app.model2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ClientType {
    @Json(name = "Member") MEMBER,
    @Json(name = "Guest") GUEST,
    @Json(name = "Instructor") INSTRUCTOR,
    @Json(name = "FamilyMember") FAMILY_MEMBER,
}
