/*
 * Obtains PassRepository from provideConnV3Service, passing environmentManager and mbDataService
 * from the scope and the Android Application as context; androidApplication() requires the
 * application to be registered in Koin.
 */
package com.weldaza.fma.core.di

import app.network.PassRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSyncDefinition : (Scope, DefinitionParameters) -> PassRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PassRepository {
        return provideConnV3Service(
            environmentManager = scope.get(),
            context = scope.androidApplication(),
            mbDataService = scope.get()
        )
    }
}
