/*
 * Builds a CalendarService by wrapping the Android context's ContentResolver in
 * CalendarServiceImpl; androidContext() needs the Koin setup to have an Android context
 * registered, or it fails.
 */
package com.weldaza.fma.core.di

import calendar.CalendarService
import calendardata.CalendarServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContentResolverDefinition : (Scope, DefinitionParameters) -> CalendarService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CalendarService {
        val contentResolver = scope.androidContext().contentResolver
        return CalendarServiceImpl(
            contentResolver
        )
    }
}
