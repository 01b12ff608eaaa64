/*
 * Gives Koin the AnalyticsTracker from its getInstance accessor, using the Android context held by
 * the scope.
 */
package com.weldaza.fma.core.di

import analytics.AnalyticsTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppContextFactory : (Scope, DefinitionParameters) -> AnalyticsTracker {
    /**
     * androidContext() throws if no Android context was registered when Koin started.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsTracker =
        AnalyticsTracker.getInstance(scope.androidContext())
}
