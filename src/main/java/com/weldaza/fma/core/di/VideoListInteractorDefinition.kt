/*
 * Creates VideoListInteractor with its exchangeNonce argument resolved from the scope by that
 * parameter's declared type; the definition parameters go unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.VideoListInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoListInteractorDefinition : (Scope, DefinitionParameters) -> VideoListInteractor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoListInteractor {
        return VideoListInteractor(
            exchangeNonce = scope.get()
        )
    }
}
