/*
 * Builds a GetGenderOptions from five dependencies looked up in the calling scope by type alone,
 * with no qualifier and no injected parameters; the parameters holder is never read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import app.lorrenor.client.ErrorMapper
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.ScheduleSource

internal object LocationProfileAggregateFactory : Function2<Scope, KoinParametersHolder, GetGenderOptions> {
    /**
     * The five arguments are positional and must follow the constructor's order; the get calls run
     * left to right, and Koin throws when a type has no definition, so construction stops at the
     * first missing one.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetGenderOptions(
        scope.get<GetSelectedLocation>(null, null),
        scope.get<ScheduleSource>(null, null),
        scope.get<GetProfileSettings>(null, null),
        scope.get<ErrorMapper>(null, null),
        scope.get<GetRequiredProfileFields>(null, null)
    )
}
