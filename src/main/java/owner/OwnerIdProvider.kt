package owner

import config.AppConfig
import app.timer.OwnerIdStorage
import usecase.GetCategoriesWithContractsUseCase

/**
 * Ignores its Unit argument; any stored id other than -1 is returned unchanged.
 */
class OwnerIdProvider(
    private val ownerIdStorage: OwnerIdStorage
): GetCategoriesWithContractsUseCase {

    // A stored id of -1 falls back to the configured owner id
    override fun invoke(unit: Unit?): Int = ownerIdStorage.getOwnerId()
        .let { if (it == -1) AppConfig.getDefaultOwnerId().toInt() else it }
}
