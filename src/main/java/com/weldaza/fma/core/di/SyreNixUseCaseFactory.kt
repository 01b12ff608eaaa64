/*
 * Builds a SyreNixSpotSelectionUseCase around the SyreNixService resolved from the scope, in the
 * same way as the booking use case factory.
 */
package com.weldaza.fma.core.di

import com.galrelor.syrenix.domain.usecase.SyreNixSpotSelectionUseCase
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class SyreNixUseCaseFactory : (Scope, KoinParametersHolder) -> SyreNixSpotSelectionUseCase {
    override fun invoke(scope: Scope, p: KoinParametersHolder): SyreNixSpotSelectionUseCase =
        SyreNixSpotSelectionUseCase(syreNixService = scope.get())

    companion object {
        val instance = SyreNixUseCaseFactory()
    }
}
