/*
 * Builds the account-creation ViewModel only from Koin scope lookups; the parameters holder is
 * ignored, so nothing passed at injection time reaches the ViewModel.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExist
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateEmail
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateRegistrationFields
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition for [CreateAccountViewModel]. The ViewModel takes five
 * dependencies — `CreateAccount`, `DoesUserExist`, `ValidateEmail`,
 * `ValidateRegistrationFields`, and `GetWorldRegions` — all resolved from the
 * scope via `scope.get<...>()`.
 */
internal object AuthenticationViewModelDefinition : Function2<Scope, KoinParametersHolder, CreateAccountViewModel> {
    /**
     * Named arguments pair each type with a differently named parameter, e.g. GetWorldRegions
     * feeds getCountries. Lookups run top to bottom, and a type with no definition makes Koin
     * throw before the ViewModel exists.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): CreateAccountViewModel =
        CreateAccountViewModel(
            createAccount = scope.get<CreateAccount>(),
            doesUserExists = scope.get<DoesUserExist>(),
            validateEmailFormat = scope.get<ValidateEmail>(),
            validateCreateAccountForm = scope.get<ValidateRegistrationFields>(),
            getCountries = scope.get<GetWorldRegions>(),
        )
}
