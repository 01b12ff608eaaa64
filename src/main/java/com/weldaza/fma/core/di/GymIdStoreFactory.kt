/*
 * Provides a RefreshTimer through providePreferenceStoreWithKey, using the Android context held by
 * the Koin scope and the fixed key "gym_id_key".
 */
package com.weldaza.fma.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.timer.RefreshTimer

internal object GymIdStoreFactory : Function2<Scope, DefinitionParameters, RefreshTimer> {
  override fun invoke(scope: Scope, params: DefinitionParameters): RefreshTimer {
    return providePreferenceStoreWithKey(scope.androidContext(), "gym_id_key")
  }
}
