/*
 * Turns the current environment's auth string into a Uri with androidx toUri. The environment is
 * read on each run of this definition.
 */
package com.weldaza.fma.core.di

import android.net.Uri
import androidx.core.net.toUri
import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginUriDefinition : (Scope, DefinitionParameters) -> Uri {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Uri =
        scope.get<EnvironmentManager>().getEnvironment().auth.toUri()
}
