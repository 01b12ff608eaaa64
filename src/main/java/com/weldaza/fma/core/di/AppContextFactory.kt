package com.weldaza.fma.core.di

import analytics.AnalyticsTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppContextFactory : (Scope, ParametersHolder) -> AnalyticsTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsTracker =
        AnalyticsTracker.getInstance(scope.androidContext())
}
