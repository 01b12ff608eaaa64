/*
 * Provides GetPurchaseHistory, resolving its repository and two named interactor dependencies from
 * the Koin scope by the constructor parameter types. A new instance is built each time invoke
 * runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object ProfileSyncInteractorDefinition : Function2<Scope, KoinParametersHolder, GetPurchaseHistory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): GetPurchaseHistory = GetPurchaseHistory(
        purchaseHistoryRepository = scope.get(),
        getSelectedLocationSubscriberId = scope.get(),
        getUserId = scope.get()
    )
}
