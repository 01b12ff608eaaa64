/*
 * Produces a FieldError by passing five scope-resolved dependencies to provideProfileViewModel
 * rather than calling a constructor directly; none of the lookups uses a qualifier, and the
 * parameters holder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.LiabilityWaiverInteractor
import com.weldaza.fma.feature.profile.presentation.FieldError
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.LocationDataSource

internal object ProfilePresenterFactory : Function2<Scope, KoinParametersHolder, FieldError> {
    /**
     * The return type is inferred from provideProfileViewModel, so it must stay assignable to
     * FieldError. Arguments resolve left to right and go in positionally: location source, gender
     * options, required fields, waiver interactor, referral types.
     */
    override fun invoke(scope: Scope, params: KoinParametersHolder) = provideProfileViewModel(
        scope.get<LocationDataSource>(null, null),
        scope.get<GetGenderOptions>(null, null),
        scope.get<GetRequiredProfileFields>(null, null),
        scope.get<LiabilityWaiverInteractor>(null, null),
        scope.get<GetReferralTypes>(null, null)
    )
}
