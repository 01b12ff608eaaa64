/*
 * Adapts a flow of cache results into a flow of AuthResult. Collecting it collects the source
 * through a new UserMappedFlowCollector, which maps each hit with ClientMapper2 before emitting it
 * downstream.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import errors.UserNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ClientMapper2
import remote.ClientRemote
import app.visit.AuthResult

/**
 * Maps cached users to domain users; fails when no user is cached.
 */
class UserMappedFlow(
    private val source: Flow<CacheResult<ClientRemote>>
) : Flow<AuthResult> {
    class UserMappedFlowCollector(
        private val collector: FlowCollector<AuthResult>
    ) : FlowCollector<CacheResult<ClientRemote>> {
        override suspend fun emit(value: CacheResult<ClientRemote>) {
            when (value) {
                is CacheResult.Hit -> {
                    collector.emit(ClientMapper2.toClientModel(value.value))
                }
                else -> {
                    // Any result other than a hit throws here, inside the source's collect call,
                    // so the whole flow fails and no later cache value is delivered.
                    throw UserNotFoundException("User not found")
                }
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<AuthResult>) {
        source.collect(UserMappedFlowCollector(collector))
    }
}
