/*
 * Builds a PromoGroup2 from a RangeDto, copying only its id and name.
 */
package app.mapper

import app.visit.PromoGroup2
import cache.RangeDto

internal fun toRange(source: RangeDto): PromoGroup2 {
    return PromoGroup2(source.id, source.name)
}
