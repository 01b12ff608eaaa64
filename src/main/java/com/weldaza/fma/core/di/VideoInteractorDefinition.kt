/*
 * Builds the ExchangeNonce interactor from getLoginStatus, refreshAccessToken and videoRepository,
 * each resolved from the scope by the type its named parameter declares.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.ExchangeNonce
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoInteractorDefinition : (Scope, DefinitionParameters) -> ExchangeNonce {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExchangeNonce {
        return ExchangeNonce(
            getLoginStatus = scope.get(),
            refreshAccessToken = scope.get(),
            videoRepository = scope.get()
        )
    }
}
