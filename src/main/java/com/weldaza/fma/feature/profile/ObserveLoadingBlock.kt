package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveDataScope
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2

/**
 * Runs the payment method call of [viewModel] for [uniqueId], reporting the loading state through [isLoading],
 * and emits its outcome.
 */
internal suspend fun LiveDataScope<Resource2<Boolean>>.observeLoadingBlock(
    isLoading: (Boolean) -> Unit,
    viewModel: ProfileWalletViewModel,
    uniqueId: String
) {
    // The loading flag is true before the call and false once it returns, before the result is
    // emitted.
    isLoading(true)
    val result = RemoteCall.execute { viewModel.deletePaymentMethod(uniqueId) }
    isLoading(false)
    emit(result)
}
