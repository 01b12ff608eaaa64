/*
 * Koin definition that builds a GetBillingStatus with no dependencies; it ignores the scope and
 * the parameters. Whether the instance is shared depends on how the definition is registered.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetBillingStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingStatusDefinition : (Scope, DefinitionParameters) -> GetBillingStatus {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBillingStatus =
        GetBillingStatus()
}
