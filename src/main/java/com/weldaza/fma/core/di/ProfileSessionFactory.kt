/*
 * Builds a GetProfileScheduleVisits from six dependencies resolved in the calling scope by type
 * alone. The parameters holder is never read, so every instance depends only on what the scope
 * already defines.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetUniqueId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.domain.interactor.VideoBoundaryCallback
import com.galrelor.syrenix.domain.usecase.SyreNixUseCase
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileSessionFactory : Function2<Scope, KoinParametersHolder, GetProfileScheduleVisits> {
    /**
     * The six arguments are positional and must keep the constructor's order: gym settings,
     * upcoming visits, VideoBoundaryCallback, unique id, SyreNixUseCase, reviews. They are looked
     * up left to right, and the first type with no definition makes Koin throw before any later
     * lookup runs.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetProfileScheduleVisits(
        scope.get<GetGymSettings>(null, null),
        scope.get<GetUpcomingVisits>(null, null),
        scope.get<VideoBoundaryCallback>(null, null),
        scope.get<GetUniqueId>(null, null),
        scope.get<SyreNixUseCase>(null, null),
        scope.get<GetReviews>(null, null)
    )
}
