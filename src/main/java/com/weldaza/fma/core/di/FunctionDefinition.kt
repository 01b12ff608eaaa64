/*
 * Koin definition that binds the (String) -> ByteArray function type to the Base64Decoder object;
 * it reads neither the scope nor the parameters.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FunctionDefinition : (Scope, DefinitionParameters) -> (String) -> ByteArray {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): (String) -> ByteArray =
        Base64Decoder
}
