/*
 * Builds GetAuthClientCredentials from two qualified bindings, a String and a String-to-ByteArray
 * function, each picked by its AppDi qualifier.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.GetAuthClientCredentials
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAuthClientCredentialsDefinition : (Scope, DefinitionParameters) -> GetAuthClientCredentials {
    /**
     * The qualifiers are required here, because an unqualified lookup would ask Koin for the
     * default String or function binding instead.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAuthClientCredentials =
        GetAuthClientCredentials(
            scope.get<String>(AppDi.stringQualifier()),
            scope.get<(String) -> ByteArray>(AppDi.function1Qualifier())
        )
}
