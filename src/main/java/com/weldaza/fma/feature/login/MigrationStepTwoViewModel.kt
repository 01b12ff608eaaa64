/*
 * Backs migration step two. migrate maps the given state to a model and creates the account, and
 * validateFields checks the email and password through AccountFormValidator.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import validation.AccountValidation
import login.GetLastKnownVideoState
import app.mapping.toModel
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.toResult
import com.weldaza.fma.feature.authentication.domain.interactor.AccountFormValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import kotlinx.coroutines.flow.flow
import signup.IdentityUser
import signup.PasswordOutcome

class MigrationStepTwoViewModel(
    private val migrationValidation: AccountFormValidator,
    internal val createAccount: CreateAccount
) : ViewModel() {

    fun migrate(param: GetLastKnownVideoState): LiveData<Resource2<IdentityUser>> {
        // The flow is cold, so mapping and account creation start only when the returned LiveData
        // gets an active observer. Each call builds a new LiveData.
        return flow {
            val user = param.toModel()
            emit(createAccount(user))
        }.toResult().asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * For performing validation
     */
    fun validateFields(email: String, password: String): List<PasswordOutcome> {
        // Email outcomes come before password outcomes in the returned list.
        val result = mutableListOf<PasswordOutcome>()
        result.addAll(migrationValidation(AccountValidation.Email(email)))
        result.addAll(migrationValidation(AccountValidation.Password(password)))
        return result
    }
}
