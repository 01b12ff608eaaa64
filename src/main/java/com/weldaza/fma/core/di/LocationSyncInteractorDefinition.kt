/*
 * Produces GetProfilePaymentMethodItems, whatever this object's name suggests, from three named
 * dependencies resolved from the Koin scope by the parameter types. A new instance is built on
 * each invoke.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object LocationSyncInteractorDefinition : Function2<Scope, KoinParametersHolder, GetProfilePaymentMethodItems> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): GetProfilePaymentMethodItems = GetProfilePaymentMethodItems(
        getSelectedGymInfo = scope.get(),
        getPaymentMethods = scope.get(),
        getPurchaseHistory = scope.get()
    )
}
