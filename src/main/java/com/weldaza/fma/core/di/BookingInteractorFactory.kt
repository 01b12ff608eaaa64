/*
 * Builds GetClientHasCardOnFile for Koin from two scope lookups, the client getter and the user
 * login status, each typed by its named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookingInteractorFactory : (Scope, DefinitionParameters) -> GetClientHasCardOnFile {
    /**
     * Both lookups run inside this call, so a missing definition for either makes the whole
     * resolution fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientHasCardOnFile =
        GetClientHasCardOnFile(
            getClient = scope.get(),
            userLoginStatus = scope.get()
        )
}
