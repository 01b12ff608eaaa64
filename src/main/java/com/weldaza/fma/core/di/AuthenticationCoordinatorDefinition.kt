package com.weldaza.fma.core.di

import app.data.repository.UserSource
import com.weldaza.fma.feature.authentication.UserUriProvider
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for [UserUriProvider]. The `UserSource` is
 * resolved from the scope.
 */
internal object AuthenticationCoordinatorDefinition : Function2<Scope, KoinParametersHolder, UserUriProvider> {
    /**
     * The parameters holder is ignored; resolution fails at creation time if no UserSource is
     * registered in this scope.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): UserUriProvider =
        UserUriProvider(scope.get<UserSource>())
}
