/*
 * Finds a Country in a list by code and maps it to a LocalDateValue.
 */
package app.mapper

import app.region.LocalDateValue
import app.visit.Country
import java.util.Locale

/**
 * With no match it falls back to the first entry; an empty list throws NoSuchElementException.
 */
fun List<Country>.findByLocale(locale: Locale): Country {
    return findByCountry(locale.country) ?: first()
}

fun List<Country>.findByCountry(country: String?): Country? {
    if (country == null) return null
    return firstOrNull { it.code == country }
}

fun Country.toRegionInfo(): LocalDateValue {
    return LocalDateValue(
        id = id,
        name = name,
        code = code,
        temperatureScale = abbreviation,
    )
}
