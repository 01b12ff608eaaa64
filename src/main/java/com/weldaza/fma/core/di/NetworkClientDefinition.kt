/*
 * Returns whatever provideSingleton() yields as the NetworkClient, ignoring the scope and the
 * parameters.
 */
package com.weldaza.fma.core.di

import network.NetworkClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkClientDefinition : (Scope, DefinitionParameters) -> NetworkClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkClient =
        provideSingleton()
}
