/*
 * Registers the staff-detail chain in a Koin module: a repository, a use case built on it, and a
 * view model, each built by its own factory object.
 */
package com.weldaza.fma.core.di

import app.data.repository.DetailSource
import com.weldaza.fma.feature.staff.StaffDetailViewModel
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffUseCase
import dsl.viewModel
import module.KoinModule

internal object CoreModuleDefinition : (KoinModule) -> Unit {
    /**
     * The repository and use case are singletons, so every GetStaffUseCase shares one
     * DetailSource. The view model is registered through the viewModel helper, and resolver
     * parameters are passed to each factory.
     */
    override fun invoke(module: KoinModule) {
        // Repository layer
        module.single<DetailSource> { parameters ->
            RepositoryFactory(this, parameters)
        }

        // Interactor layer
        module.single<GetStaffUseCase> { parameters ->
            StaffInteractorFactory(this, parameters)
        }

        // View models
        module.viewModel<StaffDetailViewModel> { parameters ->
            StaffDetailViewModelFactory(this, parameters)
        }
    }
}
