/*
 * Turns a gender options lookup into a cache key holding the site id and the sort entries. Each
 * gender option is replaced by its column name, and its flag and order are kept.
 */
package app.mapping2

import app.lookup.params.FindGenderOptionsParam
import app.settings.CacheKey
import app.visit.GenderOption2

fun FindGenderOptionsParam.toGenderSettings(): CacheKey =
    CacheKey(
        siteId = siteId,
        sortOrder = sortOrder.map { (option, asc) ->
            option.toGenderOptionPair(asc)
        }
    )

fun GenderOption2.toGenderOptionPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        GenderOption2.ID  -> "id" to enabled
        GenderOption2.NAME -> "gender_option_name" to enabled
    }
