/*
 * Returns a new VersionTagFunction on each call and needs nothing from the scope or the params.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.version.VersionTagFunction

internal object PreferenceStoreFactory : Function2<Scope, DefinitionParameters, VersionTagFunction> {
  override fun invoke(scope: Scope, params: DefinitionParameters): VersionTagFunction {
    return VersionTagFunction()
  }
}
