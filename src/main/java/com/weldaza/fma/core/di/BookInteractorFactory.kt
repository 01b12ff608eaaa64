package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.CheckLocationPermission
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookInteractorFactory : (Scope, ParametersHolder) -> CheckLocationPermission {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckLocationPermission =
        CheckLocationPermission(
            pendingChangesSource = scope.get()
        )
}
