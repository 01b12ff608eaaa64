/*
 * Supplies a per-value step that takes a downstream collector and one cache result, then emits
 * either the mapped cached user or the repository's network flow.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.mapper.ClientMapper2
import remote.ClientRemote
import app.visit.AuthResult

/**
 * Emits the cached user when there is one, otherwise loads the user from the network.
 */
class UserRepoFlatMapLatest(
    private val repository: UserRepositoryImpl
) : suspend (FlowCollector<AuthResult>, CacheResult<ClientRemote>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<AuthResult>,
        cachedResult: CacheResult<ClientRemote>
    ) {
        // emitAll suspends until the chosen flow finishes, so invoke returns only after all of it
        // has been emitted.
        collector.emitAll(
            when (cachedResult) {
                is CacheResult.Hit -> flow {
                    emit(ClientMapper2.toClientModel(cachedResult.value))
                }

                else -> repository.getUserFromNetwork()
            }
        )
    }
}
