/*
 * Creates GetStaffUseCase backed by whatever DetailSource the Koin scope provides, which ties the
 * use case to the staff repository registration.
 */
package com.weldaza.fma.core.di

import app.data.repository.DetailSource
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffUseCase
import parameter.KoinParametersHolder
import org.koin.core.scope.Scope

internal object StaffInteractorFactory : (Scope, KoinParametersHolder) -> GetStaffUseCase {
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetStaffUseCase {
        return GetStaffUseCase(
            staffRepository = scope.get<DetailSource>()
        )
    }
}
