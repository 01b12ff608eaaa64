package owner

import config.AppConfig
import app.timer.OwnerIdStorage
import app.visit.UseCase

class OwnerIdProvider(
    private val ownerIdStorage: OwnerIdStorage
): UseCase<Unit, Int> {

    // A stored id of -1 falls back to the configured owner id
    override fun invoke(unit: Unit?): Int = ownerIdStorage.getOwnerId()
        .let { if (it == -1) AppConfig.getDefaultOwnerId().toInt() else it }
}
