/*
 * Returns the SharedPreferences produced by getTooltipsPreferences for the scope's Android
 * context; the definition parameters are ignored.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferencesDefinition : (Scope, DefinitionParameters) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences {
        return getTooltipsPreferences(scope.androidContext())
    }
}
