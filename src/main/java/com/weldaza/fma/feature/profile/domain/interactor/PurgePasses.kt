package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.SuspendUseCase
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

/** Drops the cached passes, so that they are loaded again (e.g. after a purchase). */
class PurgePasses(
    private val passesDao: PassesDao,
    private val dispatcherProvider: DispatcherProvider
) : SuspendUseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        // Deletes on the IO dispatcher, so callers may invoke this from the main thread; param is
        // ignored.
        withContext(dispatcherProvider.io) {
            passesDao.deleteAll()
        }
    }
}
