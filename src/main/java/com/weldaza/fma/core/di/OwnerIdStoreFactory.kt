/*
 * Provides a PreferenceStore through providePreferenceStore, using the Android context from the
 * scope and the fixed key "owner_id_key", and leaves params unused.
 */
package com.weldaza.fma.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import timer.PreferenceStore

internal object OwnerIdStoreFactory : Function2<Scope, DefinitionParameters, PreferenceStore> {
  override fun invoke(scope: Scope, params: DefinitionParameters): PreferenceStore {
    return providePreferenceStore(scope.androidContext(), "owner_id_key")
  }
}
