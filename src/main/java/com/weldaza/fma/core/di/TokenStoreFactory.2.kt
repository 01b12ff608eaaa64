/*
 * Returns a new VersionCodeFunction on each call and needs nothing from the scope or the params.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.version.VersionCodeFunction

internal object TokenStoreFactory : Function2<Scope, DefinitionParameters, VersionCodeFunction> {
  override fun invoke(scope: Scope, params: DefinitionParameters): VersionCodeFunction {
    return VersionCodeFunction()
  }
}
