/*
 * Builds GetClientInformation from four dependencies pulled from the Koin scope. Each bare get()
 * infers its type from the constructor parameter at its position, so the calls map to the
 * parameters by order.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object GetClientInformationDefinition : Function2<Scope, KoinParametersHolder, GetClientInformation> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): GetClientInformation = GetClientInformation(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
