/*
 * Takes the first location list for a default LocationQuery and returns its site ids as distinct
 * Ints; toSet drops duplicates and keeps first-seen order.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.first
import app.location.LocationQuery
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocations

class GetUniqueAppSiteIds(private val getWapLocations: GetSubscriberLocations) :
    SuspendUseCase<Unit, IntArray> {

    override suspend operator fun invoke(param: Unit?): IntArray {
        return getWapLocations(LocationQuery()).first().map { it.siteId.toInt() }.toSet().toIntArray()
    }
}
