/*
 * Koin definition that opens the BmaDatabase through provideBmaDatabase, using the Android context
 * held by Koin.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BmaDatabaseDefinition : (Scope, DefinitionParameters) -> BmaDatabase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BmaDatabase {
        // androidContext() throws when Koin was started without an Android context.
        return provideBmaDatabase(scope.androidContext())
    }
}
