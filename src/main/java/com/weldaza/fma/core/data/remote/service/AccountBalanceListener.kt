package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.model.GetClientAccountBalancesResponse
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the client's account balance (zero when the site gives none). */
class AccountBalanceListener(
    private val continuation: Continuation<BigDecimal>
) : Response.Listener<GetClientAccountBalancesResponse> {
    override fun onResponse(response: GetClientAccountBalancesResponse) {
        // A missing client and a missing balance both resume with zero, indistinguishable from a
        // real zero balance.
        val balance = response.client?.accountBalance
        continuation.resume(if (balance != null) BigDecimal.valueOf(balance) else BigDecimal.ZERO)
    }
}
