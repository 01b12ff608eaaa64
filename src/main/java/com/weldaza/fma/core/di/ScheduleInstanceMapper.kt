package com.weldaza.fma.core.di

import org.koin.dsl.module

/**
 * Its module registers no definitions, so including it adds nothing to Koin.
 */
internal object ScheduleInstanceMapper {
    fun createModule() = module {
        // No class ScheduleInstanceMapper exists in the app; nothing to register.
    }
}
