/*
 * Koin definition exposing a GenderOptionsRepositoryImpl as a ScheduleSource, with its remote and
 * cache services resolved from the scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.ScheduleSource
import com.weldaza.fma.core.data.GenderOptionsRepositoryImpl
import org.koin.core.definition.Definition

val CacheBackedRepositoryDefinition: Definition<ScheduleSource> = {
    GenderOptionsRepositoryImpl(
        remoteService = get(),
        cacheService = get()
    )
}
