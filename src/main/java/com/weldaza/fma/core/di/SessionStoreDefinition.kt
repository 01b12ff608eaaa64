/*
 * Registers OwnerIdProvider as the GetCategoriesWithContractsUseCase, passing the storage bound
 * under the ownerIdStorageName qualifier instead of any unqualified binding of that type.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import owner.OwnerIdProvider
import usecase.GetCategoriesWithContractsUseCase

internal object SessionStoreDefinition : (Scope, DefinitionParameters) -> GetCategoriesWithContractsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCategoriesWithContractsUseCase {
        return OwnerIdProvider(
            ownerIdStorage = scope.get(qualifier = ownerIdStorageName)
        )
    }
}
