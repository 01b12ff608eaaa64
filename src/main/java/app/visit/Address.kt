/*
 * A postal address of five non-null text fields.
 */
package app.visit

data class Address(
    val country: String,
    val streetLine1: String,
    val city: String,
    val zipCode: String,
    val state: String
)
