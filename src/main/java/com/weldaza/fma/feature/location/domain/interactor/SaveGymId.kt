package com.weldaza.fma.feature.location.domain.interactor

import app.timer.RefreshTimer
import app.visit.UseCase

/**
 * Interactor to save the gym identifier; a missing identifier is stored as -1.
 */
class SaveGymId(private val gymIdStorage: RefreshTimer):
    UseCase<Long?, Unit>
{

    fun setGymId(params: Long?) {
        val gymId = params ?: -1L
        gymIdStorage.setRefreshInterval(gymId)
    }

    /**
     * invoke delegates to setGymId, so both paths store a null id as -1.
     */
    override operator fun invoke(params: Long?) = setGymId(params)
}
