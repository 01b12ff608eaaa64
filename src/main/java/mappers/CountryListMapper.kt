/*
 * Turns cached country rows into countries through CountryMapper.
 */
package mappers

import app.visit.Country
import entity.LocalDateValue

fun List<LocalDateValue>.toCountryList(): List<Country> = CountryMapper.toCountries(this)
