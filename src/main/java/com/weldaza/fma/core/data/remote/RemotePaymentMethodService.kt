package com.weldaza.fma.core.data.remote

import com.galrelor.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

interface RemotePaymentMethodService {
    /** Deletes the stored card with the given id; true when done. */
    suspend fun checkStatus(id: Long): Boolean

    /**
     * Takes no site or user id.
     */
    suspend fun getAccountBalance(): BigDecimal

    suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod>
}
