/*
 * Fetches a gym's location info from SettingsRepository by numeric id, either once with an
 * optional network-only refresh or as a stream that follows a flow of ids.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.SettingsRepository
import app.visit.FlowUseCase
import app.visit.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class GetGymInfo(
    private val repository: SettingsRepository,
) : FlowUseCase<Flow<Long>, WapLocationInfoEntity> {

    /**
     * The Long id is narrowed with toInt(). A true forceRefresh maps to FetchMode.NetworkOnly, and
     * false passes null.
     */
    suspend fun loadGymInfo(
        input: Long,
        forceRefresh: Boolean = false
    ) = repository.getLocationSuspend(
        id = input.toInt(),
        forceRefresh = if (forceRefresh) FetchMode.NetworkOnly else null
    )

    /**
     * flatMapLatest cancels the previous id's stream on each new id, and a null input throws
     * IllegalStateException.
     */
    override operator fun invoke(input: Flow<Long>?) =
        checkNotNull(input?.flatMapLatest { id ->
            repository.getLocation(id = id.toInt())
        }) { "param cannot be null" }
}
