package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object ProfileSyncInteractorDefinition : Function2<Scope, KoinParametersHolder, GetPurchaseHistory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): GetPurchaseHistory = GetPurchaseHistory(
        visitUserRepository = scope.get(),
        getSubscriberId = scope.get(),
        getUserId = scope.get()
    )
}
