package com.galrelor.syrenix.domain.usecase

import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.domain.IdentifiedItem
import com.galrelor.syrenix.domain.SyreNixState

/**
 * Tells whether spot selection is available for a class.
 */
class SyreNixSpotSelectionUseCase(private val syreNixService: SyreNixService) {

    /**
     * Availability is the state of the seat map fetched for the item's value, read fresh on every
     * call.
     */
    suspend fun execute(item: IdentifiedItem): SyreNixState = syreNixService.fetchSeatMap(item.value)
}
