/*
 * Builds a GetUserIdentityInfo for Koin by resolving its single GetIdentityTokenPayload dependency
 * from the calling scope, with no qualifier; the parameters holder it receives is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.interactor.GetUserIdentityInfo
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object AuthBoundInteractorFactory : Function2<Scope, KoinParametersHolder, GetUserIdentityInfo> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetUserIdentityInfo(
        scope.get<GetIdentityTokenPayload>(null, null)
    )
}
