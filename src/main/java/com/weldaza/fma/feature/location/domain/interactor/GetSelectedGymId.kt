/*
 * Exposes the stored selected gym id, as a current value or as a stream.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.timer.RefreshTimer
import app.visit.FlowUseCase

class GetSelectedGymId(
    private val gymIdStorage: RefreshTimer
) : FlowUseCase<Unit, Long> {

    fun getGymId() = gymIdStorage.getRefreshInterval()

    override operator fun invoke(input: Unit?) = gymIdStorage.observeRefreshInterval()
}
