package app.visit

/**
 * countryId is an Int, the same type as Country.id.
 */
data class Province(
    val id: Int,
    val countryId: Int,
    val name: String,
    val code: String
)
