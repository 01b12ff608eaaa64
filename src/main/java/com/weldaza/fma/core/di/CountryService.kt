package com.weldaza.fma.core.di

import org.koin.dsl.module

internal object CountryService {
    /**
     * Returns an empty module, so loading it changes no bindings.
     */
    fun createModule() = module {
        // util.CountryService is a dialog helper built with its Activity by SplashActivity; nothing to register.
    }
}
