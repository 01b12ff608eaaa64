/*
 * Builds ThemedCustomTabsLauncher around the application's Android context, which Koin supplies
 * only if it was started with one.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.ThemedCustomTabsLauncher
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ThemedCustomTabsLauncherDefinition : (Scope, DefinitionParameters) -> ThemedCustomTabsLauncher {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThemedCustomTabsLauncher =
        ThemedCustomTabsLauncher(scope.androidContext())
}
