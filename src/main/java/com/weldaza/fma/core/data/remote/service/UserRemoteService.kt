/*
 * Provides user account operations as suspending calls: a status check, an account balance lookup,
 * and payment method loading. The last one chains two requests, and it suspends until the second
 * request's listeners finish.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.connect.utils.ConnectUtils
import app.database.UserApi
import kotlinx.coroutines.suspendCancellableCoroutine
import app.api.requests.GetClientAccountBalancesRequest
import java.math.BigDecimal

internal class UserRemoteService(private val userService: UserApi) : RemotePaymentMethodService {
        /**
         * The status result is a Boolean produced by the listener pair, and it comes from a
         * deleteUserRelation call with the given id.
         */
        override suspend fun checkStatus(id: Long): Boolean = suspendCancellableCoroutine { continuation ->
            userService.deleteUserRelation(
                id,
                StatusListener(continuation),
                StatusErrorListener(continuation)
            )
        }

        /**
         * The request is built with its error listener first and executed immediately.
         */
        override suspend fun getAccountBalance(): BigDecimal = suspendCancellableCoroutine { continuation ->
            GetClientAccountBalancesRequest(
                AccountBalanceErrorListener(continuation),
                AccountBalanceListener(continuation)
            ).execute()
        }

        /**
         * The continuation is handed to both stages. A configuration failure completes it through
         * PaymentConfigurationErrorListener, and in that case billing info is never requested. On
         * success, the configuration is given to BillingInfoListener so both results are available
         * when the list is built.
         */
        override suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod> =
            suspendCancellableCoroutine { continuation ->
                // The billing info is requested once the payment configuration has arrived
                ConnectUtils.getPaymentConfiguration(
                    siteId,
                    Response.Listener<PaymentConfiguration> { paymentConfiguration ->
                        userService.getBillingInfo(
                            BillingInfoListener(paymentConfiguration, continuation),
                            BillingInfoErrorListener(continuation)
                        )
                    },
                    PaymentConfigurationErrorListener(continuation)
                )
            }
    }
