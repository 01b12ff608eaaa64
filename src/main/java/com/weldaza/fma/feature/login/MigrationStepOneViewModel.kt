/*
 * Backs migration step one. It exposes the country list, loaded once at construction, and checks
 * the first name, last name and country through AccountFormValidator.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import validation.AccountValidation
import app.login.GetCountriesParam
import app.visit.Country
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.toResult
import com.weldaza.fma.feature.authentication.domain.interactor.AccountFormValidator
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import signup.PasswordOutcome

class MigrationStepOneViewModel(
    getCountries: GetWorldRegions,
    private val validate: AccountFormValidator
) : ViewModel() {

    val countries: LiveData<Resource2<List<Country>>> =
        getCountries(GetCountriesParam()).toResult().asLiveData(viewModelScope.coroutineContext)

    /**
     * For performing validation
     */
    fun validateFields(firstName: String, lastName: String, country: String?): List<PasswordOutcome> {
        // Outcomes are appended in a fixed order: first name, then last name, then country. The
        // list is empty only when all three checks return nothing.
        val result = mutableListOf<PasswordOutcome>()
        result.addAll(validate(AccountValidation.FirstName(firstName)))
        result.addAll(validate(AccountValidation.LastName(lastName)))
        // A null country is passed to the validator unchanged.
        result.addAll(validate(AccountValidation.Country(country)))
        return result
    }
}
