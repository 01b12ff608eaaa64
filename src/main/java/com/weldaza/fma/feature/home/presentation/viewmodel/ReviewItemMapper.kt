/*
 * Picks the reserved spot out of a home item as a plain function value, with no other work.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.HomeItem
import com.weldaza.fma.feature.home.presentation.SpotReservation

/** The spot reserved for the visit. */
class ReviewItemMapper : (HomeItem) -> SpotReservation {
    override fun invoke(item: HomeItem): SpotReservation = item.spot
}
