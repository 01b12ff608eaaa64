package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.AccountFormValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.login.MigrationStepTwoViewModel
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition for [MigrationStepTwoViewModel]. Wires the
 * `AccountFormValidator` and the `CreateAccount` use case, both resolved
 * from the scope via `scope.get<...>()`.
 */
internal object LoginStateViewModelDefinition : Function2<Scope, KoinParametersHolder, MigrationStepTwoViewModel> {
    /**
     * Arguments are positional: validator first, then CreateAccount, matching the
     * MigrationStepTwoViewModel constructor order. Parameters supplied at injection are not passed
     * through.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): MigrationStepTwoViewModel =
        MigrationStepTwoViewModel(scope.get<AccountFormValidator>(), scope.get<CreateAccount>())
}
