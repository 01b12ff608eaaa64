/*
 * Pairs a numeric id with a name as a value object.
 */
package app.visit

data class WapPromoGroupEntity(
    val id: Long,
    val name: String
)
