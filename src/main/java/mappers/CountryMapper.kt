/*
 * Maps cached country rows to Country models, keeping their order.
 */
package mappers

import app.visit.Country
import entity.LocalDateValue

object CountryMapper {
    fun toCountries(rows: List<LocalDateValue>): List<Country> = rows.map {
        // Column temperatureScale fills the abbreviation field.
        Country(
            id = it.id,
            name = it.name,
            code = it.code,
            abbreviation = it.temperatureScale
        )
    }
}
