/*
 * Koin definition that returns the CredentialsManager from getInstance for the Android context,
 * instead of constructing a new one.
 */
package com.weldaza.fma.core.di

import credentials.CredentialsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CredentialsManagerDefinition : (Scope, DefinitionParameters) -> CredentialsManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CredentialsManager {
        // androidContext() throws when Koin was started without an Android context.
        return CredentialsManager.getInstance(scope.androidContext())
    }
}
