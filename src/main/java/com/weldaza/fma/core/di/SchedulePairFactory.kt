/*
 * Builds a GetUserInfoWithVisitCount from the scope's GetUserInformation and GetVisitCount, each
 * resolved by type with no qualifier; the parameters holder argument is unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitCount
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object SchedulePairFactory : Function2<Scope, KoinParametersHolder, GetUserInfoWithVisitCount> {
    /**
     * Arguments are positional, with the user information first and the visit count second.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetUserInfoWithVisitCount(
        scope.get<GetUserInformation>(null, null),
        scope.get<GetVisitCount>(null, null)
    )
}
