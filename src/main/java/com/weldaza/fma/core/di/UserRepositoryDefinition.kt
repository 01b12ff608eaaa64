/*
 * Supplies VisitRepository as a UserVisitsRepositoryImpl that combines a ClubService and a
 * UserVisitsService from the scope. Callers resolving VisitRepository receive this implementation.
 */
package com.weldaza.fma.core.di

import app.data.repository.VisitRepository
import com.weldaza.fma.core.data.UserVisitsRepositoryImpl
import com.weldaza.fma.core.data.remote.service.ClubService
import com.weldaza.fma.core.data.remote.service.UserVisitsService
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : Function2<Scope, KoinParametersHolder, VisitRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): VisitRepository {
        // Both lookups name their types explicitly, so a missing ClubService or UserVisitsService
        // definition makes resolution fail here before the repository is built.
        return UserVisitsRepositoryImpl(
            homeModuleService = scope.get<ClubService>(),
            userVisitsService = scope.get<UserVisitsService>(),
        )
    }
}
