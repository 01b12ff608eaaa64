package com.weldaza.fma.core.di

import org.koin.dsl.module

internal object ClientInformationSource {
    /**
     * Returns an empty module; loading it adds no definitions.
     */
    fun createModule() = module {
        // ClientInformationSource (= GetClientInformation) is already registered by DomainModule; nothing more to register.
    }
}
