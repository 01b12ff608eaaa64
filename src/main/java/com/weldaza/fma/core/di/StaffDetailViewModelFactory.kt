/*
 * Builds StaffDetailViewModel, giving it the GetStaffUseCase binding as its getStaff argument. The
 * definition parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.StaffDetailViewModel
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StaffDetailViewModelFactory : (Scope, DefinitionParameters) -> StaffDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StaffDetailViewModel =
        StaffDetailViewModel(
            getStaff = scope.get<GetStaffUseCase>()
        )
}
