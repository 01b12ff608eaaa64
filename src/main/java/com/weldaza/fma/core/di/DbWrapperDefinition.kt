/*
 * Builds a ReviewApi from a single argument that the Koin scope resolves by type.
 */
package com.weldaza.fma.core.di

import app.database.ReviewApi
import org.koin.core.definition.Definition

val DbWrapperDefinition: Definition<ReviewApi> = {
    ReviewApi(this.get())
}
