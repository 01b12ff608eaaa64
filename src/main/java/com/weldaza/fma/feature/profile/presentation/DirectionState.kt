/*
 * Models a direction either as empty or as holding a visit entity, and each case passes its
 * direction up to the shared base property.
 */
package com.weldaza.fma.feature.profile.presentation

import app.visit.VisitEntity
import com.weldaza.fma.feature.profile.domain.Direction

sealed class DirectionState(val direction: Direction) {


    data class Empty(val emptyDirection: Direction) : DirectionState(emptyDirection)

    /**
     * The two loading flags are vars, so they change in place, and data-class equality and hashing
     * still include them.
     */
    data class Available(
        val entity: VisitEntity,
        var primaryActionLoading: Boolean = false,
        var secondaryActionLoading: Boolean = false,
        val availableDirection: Direction
    ) : DirectionState(availableDirection)
}
