/*
 * Holds the signed-in user in a state flow: get reads the current value, observe streams changes,
 * and clear sets it back to null.
 */
package com.weldaza.fma.core.data.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import remote.ClientRemote

/** The signed-in user, kept for this process. */
class UserCache {

    private val user = MutableStateFlow<ClientRemote?>(null)

    fun get(): ClientRemote? = user.value

    fun observe(): Flow<ClientRemote?> = user

    fun save(client: ClientRemote) {
        user.value = client
    }

    fun clear() {
        user.value = null
    }
}
