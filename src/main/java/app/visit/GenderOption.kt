/*
 * A gender choice with an id, sort position, name, code and description.
 */
package app.visit

data class GenderOption(
    val id: Int,
    val sortOrder: Int,
    val name: String,
    val code: String,
    val description: String
)
