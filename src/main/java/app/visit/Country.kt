/*
 * A country with a numeric id, display name, code and abbreviation.
 */
package app.visit

data class Country(
    val id: Int,
    val name: String,
    val code: String,
    val abbreviation: String
)
