package com.weldaza.fma.core.di

import org.koin.dsl.module

/**
 * createModule() returns an empty module, so loading it has no effect.
 */
internal object RegionDataSource {
    fun createModule() = module {
        // RegionDataSource (feature/profile/presentation) is a sealed validation result, not a dependency; nothing to register.
    }
}
