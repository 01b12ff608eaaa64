/*
 * Loads default settings for the given location id, or for the id from getOwnerId when no input is
 * passed.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.data.repository.SettingsRepository
import app.visit.CheckUserEntity
import app.visit.SuspendUseCase
import usecase.GetCategoriesWithContractsUseCase

class GetGymInfoForOwner(
    private val repository: SettingsRepository,
    private val getOwnerId: GetCategoriesWithContractsUseCase
) : SuspendUseCase<Long, CheckUserEntity> {

    /**
     * getOwnerId runs only when input is null, and either id is narrowed to Int.
     */
    override suspend fun invoke(input: Long?) =
        repository.getDefaultSettings(input?.toInt() ?: getOwnerId().toInt())

}
