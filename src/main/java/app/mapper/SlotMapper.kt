/*
 * Maps a promo group to a cache row, using index as visitTypeId.
 */
package app.mapper

import cache.RangeDto
import app.visit.PromoGroup2

fun PromoGroup2.toSlot(index: Int): RangeDto = RangeDto(
    id = id,
    name = name,
    visitTypeId = index,
)
