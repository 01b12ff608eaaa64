package mapper

import app.region.LocalDateValue
import app.visit.ClientInfoResult
import app.visit.Country
import app.visit.Province
import java.util.Locale
import app.mapper.NamedItemMapper
import app.mapper.findByCountry as findCountry
import app.mapper.findByLocale as findLocale
import app.mapper.locale
import app.mapper.region
import app.mapper.toRegionInfo as regionInfo

// The region helpers of app.mapper under the names the data and profile layers import.

fun List<Country>.findByLocale(locale: Locale): Country = findLocale(locale)

/**
 * Null when no country matches, unlike findByLocale, whose return type is never null.
 */
fun List<Country>.findByCountry(country: String?): Country? = findCountry(country)

// The client's state is stored as the province's code (ProfileStateMapper sends the code), else its name
fun List<Province>.findByName(name: String?): Province? = NamedItemMapper.findByName(this, name) ?: find { it.code == name }

fun Country.toRegionInfo(): LocalDateValue = regionInfo()

fun Province.toRemoteModel() = NamedItemMapper.toRemoteModel(this)

/** The client's country, when the client was found. */
val ClientInfoResult.countryOf: String?
    get() = locale()

/** The client's state or province, when the client was found. */
val ClientInfoResult.stateOf: String?
    get() = region()
