/*
 * A postal address whose fields are all optional and default to null when absent.
 */
package app.dto

data class AddressDto(
    val id: Int? = null,
    val address: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val difficulty: String? = null
)
