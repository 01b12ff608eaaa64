package com.weldaza.fma.core.di

import android.net.Uri
import androidx.core.net.toUri
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for the authorization callback URI.
 */
internal object AuthorizeUriDefinition : Function2<Scope, KoinParametersHolder, Uri> {
    /**
     * Scheme and host are fixed here; any redirect compared against this Uri must use this exact
     * string.
     */
    override fun invoke(p1: Scope, p2: KoinParametersHolder): Uri = "com.weldaza.sampleclub://authorize".toUri()
}
