/*
 * Only an Available state can match, either through its details' matchesId or through its
 * siteVisitId.
 */
package app.profile.binding

import com.weldaza.fma.feature.profile.presentation.DirectionState

fun DirectionState.matchesContractId(id: Long): Boolean {
    val entity = (this as? DirectionState.Available)
        ?.entity
        ?: return false
    return entity.details.matchesId(id) || entity.siteVisitId == id
}
