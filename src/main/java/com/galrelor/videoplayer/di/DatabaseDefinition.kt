package com.galrelor.videoplayer.di

import com.galrelor.videoplayer.data.cache.VirtualWellnessDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

/** Koin single definition that builds the [VirtualWellnessDatabase] from the Android context. */
internal object DatabaseDefinition : (Scope, KoinParametersHolder) -> VirtualWellnessDatabase {
    /**
     * Needs androidContext set when Koin starts; otherwise scope.androidContext() throws when this
     * definition is resolved.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): VirtualWellnessDatabase =
        createVideoDatabase(scope.androidContext())
}
