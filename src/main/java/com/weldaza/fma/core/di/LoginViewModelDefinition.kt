package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.AccountFormValidator
import com.weldaza.fma.feature.login.MigrationStepOneViewModel
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition for [MigrationStepOneViewModel]. Wires the
 * `GetWorldRegions` use case and the `AccountFormValidator`, both resolved
 * from the scope via `scope.get<...>()`.
 */
internal object LoginViewModelDefinition : Function2<Scope, KoinParametersHolder, MigrationStepOneViewModel> {
    /**
     * The order is the reverse of MigrationStepTwoViewModel's: GetWorldRegions first, then the
     * validator. Injection parameters are ignored, so the ViewModel gets no per-screen arguments.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): MigrationStepOneViewModel =
        MigrationStepOneViewModel(scope.get<GetWorldRegions>(), scope.get<AccountFormValidator>())
}
