/*
 * Builds a StaffVisitMapper for Koin from the GetIdentityTokenPayload found in the calling scope,
 * looked up by type alone; the parameters holder it receives is never read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.interactor.StaffVisitMapper
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object AuthSessionInteractorFactory : Function2<Scope, KoinParametersHolder, StaffVisitMapper> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = StaffVisitMapper(
        scope.get<GetIdentityTokenPayload>(null, null)
    )
}
