package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.WorkoutService
import org.koin.dsl.module

/** Koin module of the Retrofit services that no other module registers. */
internal object ServicesModule {
    fun createModule() = module {
        // As a single, WorkoutServiceFactory runs once and every later get shares its
        // WorkoutService.
        single<WorkoutService> { WorkoutServiceFactory(this, it) }
    }
}
