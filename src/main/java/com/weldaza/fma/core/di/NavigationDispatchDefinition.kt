/*
 * Koin definition that creates GetMasterLocationId and resolves its three constructor arguments by
 * type from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import org.koin.core.definition.Definition

internal val NavigationDispatchDefinition: Definition<GetMasterLocationId> = {
    GetMasterLocationId(get(), get(), get())
}
