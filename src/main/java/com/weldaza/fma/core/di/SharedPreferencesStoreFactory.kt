package com.weldaza.fma.core.di

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import prefs.ftu.FtuPreferences
import app.toggle.ToggleStore

/**
 * Factory for the singleton [ToggleStore], backed by [FtuPreferences] over the
 * qualified [SharedPreferences].
 */
internal object SharedPreferencesStoreFactory : (Scope, KoinParametersHolder) -> ToggleStore {

    /**
     * Reads the SharedPreferences qualified by tooltipsPrefsName, so that qualified binding must
     * exist in the scope.
     */
    override fun invoke(scope: Scope, parameter: KoinParametersHolder): ToggleStore =
        FtuPreferences(scope.get<SharedPreferences>(tooltipsPrefsName))
}
