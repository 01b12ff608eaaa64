/*
 * Lists four address parts: name, country, city and state.
 */
package app.visit

enum class AddressField {
    NAME, COUNTRY, CITY, STATE
}
