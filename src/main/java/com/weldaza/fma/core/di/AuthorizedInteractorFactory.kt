/*
 * Builds an AuthorizedInteractor for Koin from the GetIdentityTokenPayload resolved in the calling
 * scope, with no qualifier or extra parameters; the incoming parameters holder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.domain.interactor.AuthorizedInteractor
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object AuthorizedInteractorFactory : Function2<Scope, KoinParametersHolder, AuthorizedInteractor> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = AuthorizedInteractor(
        scope.get<GetIdentityTokenPayload>(null, null)
    )
}
