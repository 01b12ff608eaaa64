/*
 * Builds a LocationsLoader from one injected dependency and a Handler on the main Looper, so work
 * posted through it runs on the UI thread.
 */
package com.weldaza.fma.core.di

import android.os.Handler
import android.os.Looper
import app.booking.LocationsLoader
import org.koin.core.definition.Definition

internal val MainHandlerDefinition: Definition<LocationsLoader> = {
    LocationsLoader(get(), Handler(Looper.getMainLooper()))
}
