/*
 * Builds a ClientFetcher from one scoped dependency and one parameter that the caller must pass
 * when resolving it.
 */
package com.weldaza.fma.core.di

import app.booking.ClientFetcher
import org.koin.core.definition.Definition

internal val ProfileDefinition: Definition<ClientFetcher> = {
    ClientFetcher(get(), it.get())
}
