/*
 * Builds the CalendarReminderSettings as a CalendarReminderPreferences. It uses the Android
 * context from the scope and the SharedPreferences bound under userPrefsName, so both must be
 * registered before this factory is invoked.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import preferences.CalendarReminderPreferences
import reminder.CalendarReminderSettings

internal object SharedPreferencesFactory : Function2<Scope, DefinitionParameters, CalendarReminderSettings> {
  override fun invoke(scope: Scope, params: DefinitionParameters): CalendarReminderSettings {
    return CalendarReminderPreferences(
        scope.androidContext(),
        scope.get(SharedPreferences::class, userPrefsName, null)
    )
  }
}
