/*
 * Builds a SyreNixBookingUseCase around the SyreNixService resolved from the scope, and ignores
 * the parameters holder.
 */
package com.weldaza.fma.core.di

import com.galrelor.syrenix.domain.usecase.SyreNixBookingUseCase
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class SyreNixAltUseCaseFactory : (Scope, KoinParametersHolder) -> SyreNixBookingUseCase {
    override fun invoke(scope: Scope, p: KoinParametersHolder): SyreNixBookingUseCase =
        SyreNixBookingUseCase(syreNixService = scope.get())

    companion object {
        val instance = SyreNixAltUseCaseFactory()
    }
}
