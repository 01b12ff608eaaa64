/*
 * Turns each Boolean of the wrapped flow into AUTHENTICATED for true and UNAUTHENTICATED for
 * false, one emission per value, and collects the source again for every collector.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.AuthenticationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a signed-in flag flow to [AuthenticationState]s. */
class AuthenticationStateFlow(
    private val loggedInFlow: Flow<Boolean>
) : Flow<AuthenticationState> {
    override suspend fun collect(collector: FlowCollector<AuthenticationState>) {
        loggedInFlow.collect { loggedIn ->
            collector.emit(
                if (loggedIn) AuthenticationState.AUTHENTICATED else AuthenticationState.UNAUTHENTICATED
            )
        }
    }
}
