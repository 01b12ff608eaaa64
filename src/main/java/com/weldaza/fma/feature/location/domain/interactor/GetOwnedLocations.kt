/*
 * Fetches the global settings entity from the settings repository, keyed by the value returned
 * from calling getOwnerId, in two forms: a one-shot suspending load and a Flow for the use-case
 * invoke path.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.data.repository.SettingsRepository
import usecase.GetCategoriesWithContractsUseCase
import app.visit.UseCase
import app.visit.WapGlobalSettingsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Retrieves the [WapGlobalSettingsEntity] location for the current owner id.
 */

class GetOwnedLocations(
    private val locationRepository: SettingsRepository,
    private val getOwnerId: GetCategoriesWithContractsUseCase,
):  UseCase<Unit, Flow<WapGlobalSettingsEntity>>{

    suspend fun loadLocation(): WapGlobalSettingsEntity {
        return locationRepository.getGlobalSettingsSuspend(getOwnerId())
    }
    /**
     * getOwnerId is called once when invoke runs, so the id passed to the repository is fixed for
     * the life of the returned Flow.
     */
    override fun invoke(params: Unit?): Flow<WapGlobalSettingsEntity> {
        return locationRepository.getGlobalSettings(getOwnerId())
    }
}
