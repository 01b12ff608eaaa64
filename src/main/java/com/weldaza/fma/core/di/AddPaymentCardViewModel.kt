package com.weldaza.fma.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.weldaza.fma.feature.buy.AddPaymentCardViewModel as AddPaymentCardScreenViewModel

/** Koin module of the [AddPaymentCardScreenViewModel]. */
internal object AddPaymentCardViewModel {
    fun createModule() = module {
        viewModel { AddPaymentCardScreenViewModel(get(), get()) }
    }
}
