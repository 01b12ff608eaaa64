/*
 * Adapts a collector of identity payloads to receive access tokens, decoding each token through
 * GetIdentityTokenPayload and forwarding the result, possibly null, downstream.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import model.IdentityTokenPayload
import kotlinx.coroutines.flow.FlowCollector

class PayloadFlowCollector(
    private val collector: FlowCollector<IdentityTokenPayload?>,
    private val getIdentityTokenPayload: GetIdentityTokenPayload
) : FlowCollector<AccessToken?> {
    override suspend fun emit(token: AccessToken?) {
        collector.emit(getIdentityTokenPayload.parseIdentityToken(token))
    }
}
