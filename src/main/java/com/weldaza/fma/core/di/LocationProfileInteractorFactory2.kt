/*
 * Builds a GetRequiredProfileFields from the scope's GetSelectedLocationSubscriberId and
 * LookupSource, resolved by type with no qualifier; the parameters holder argument is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.LookupSource

internal object LocationProfileInteractorFactory2 : Function2<Scope, KoinParametersHolder, GetRequiredProfileFields> {
    /**
     * Arguments are positional, so their order has to match the constructor's.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetRequiredProfileFields(
        scope.get<GetSelectedLocationSubscriberId>(null, null),
        scope.get<LookupSource>(null, null)
    )
}
