/*
 * Returns a new VersionNameFunction on each call and needs nothing from the scope or the params.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.version.VersionNameFunction

internal object SessionStoreFactory : Function2<Scope, DefinitionParameters, VersionNameFunction> {
  override fun invoke(scope: Scope, params: DefinitionParameters): VersionNameFunction {
    return VersionNameFunction()
  }
}
