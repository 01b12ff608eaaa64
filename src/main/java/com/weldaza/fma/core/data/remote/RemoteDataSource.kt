/*
 * Turns callback-based AppDataCache requests into suspend functions. Each call suspends in a
 * cancellable coroutine and hands the cache two listeners built on the same continuation. The
 * success listener resumes the coroutine with the mapped model, and the ContinuationErrorListener
 * handles failures.
 */
package com.weldaza.fma.core.data.remote

import app.database.AppDataCache
import app.visit.ClientUser
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class RemoteDataSource(private val remote: AppDataCache) : RemoteDataSourceProvider {
    override suspend fun getLiabilityRelease(id: Int): LiabilityWaiver = suspendCancellableCoroutine {
        remote.getLiabilityRelease(id,
                { release -> it.resume(LiabilityWaiver(release.text.orEmpty(), release.enabled, release.required)) },
                ContinuationErrorListener(it))
    }

    /**
     * The element type is given explicitly because no declared return type lets the compiler infer
     * it.
     */
    override suspend fun getReferralTypes(id: Int) = suspendCancellableCoroutine<List<NamedItemModel>> {
        remote.getReferralTypes(id,
            ReferralTypesListener(it),
            ContinuationErrorListener(it))
    }

    override suspend fun getRequiredClientFields(id: Int): ClientUser = suspendCancellableCoroutine {
        remote.getRequiredClientFields(
            id,
            RequiredClientFieldsListener(it),
            ContinuationErrorListener(it)
        )
    }
}
