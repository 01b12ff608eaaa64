/*
 * A cold flow that maps each token from the source flow to its identity payload. It collects the
 * source through a PayloadFlowCollector that wraps the downstream collector.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.IdentityTokenPayload

/** The identity token payload of every access token [tokens] emits. */
class IdentityPayloadFlow(
    private val tokens: Flow<AccessToken?>,
    private val getIdentityTokenPayload: GetIdentityTokenPayload
) : Flow<IdentityTokenPayload?> {
    override suspend fun collect(collector: FlowCollector<IdentityTokenPayload?>) {
        // Nothing runs until collect is called, and each new collection collects the token flow
        // again from the start.
        tokens.collect(PayloadFlowCollector(collector, getIdentityTokenPayload))
    }
}
