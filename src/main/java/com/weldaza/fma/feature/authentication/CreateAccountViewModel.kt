package com.weldaza.fma.feature.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.core.functional.toResourceFlow
import com.weldaza.fma.feature.authentication.domain.UserCheckResult
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExists
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateEmail
import com.weldaza.fma.feature.authentication.domain.interactor.ValidateRegistrationFields
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.login.GetCountriesParam
import app.onboarding.steps.OnboardingStep
import signup.IdentityUser
import signup.PasswordOutcome
import account.validation.ValidateCreateAccountParam
import app.visit.Country
import java.util.Locale

class CreateAccountViewModel(
    internal val createAccount: CreateAccount,
    internal val doesUserExists: DoesUserExists,
    private val validateEmailFormat: ValidateEmail,
    private val validateCreateAccountForm: ValidateRegistrationFields,
    getCountries: GetWorldRegions,
) : ViewModel() {

    /**
     * getCountries is called once, when the ViewModel is built; the resulting flow is collected
     * only while this LiveData has active observers.
     */
    val countries: LiveData<Resource<List<Country>>> = getCountries(GetCountriesParam())
        .toResourceFlow()
        .asLiveData(viewModelScope.coroutineContext)

    val step: LiveData<OnboardingStep>
        get() = _step

    private val _step = MutableLiveData<OnboardingStep>(OnboardingStep.Step1)

    /**
     * Checks whether a user already exists for the given email address.
     *
     * @param email Email address to be checked.
     * @param isLoading Callback to notify loading state changes.
     * @param callback Callback to handle the result from the function.
     * */
    fun checkUser(
        email: String,
        isLoading: (Boolean) -> Unit,
        callback: (Resource<UserCheckResult>) -> Unit,
    ) {
        // Runs in viewModelScope, so if the ViewModel is cleared first, the callbacks may never be
        // invoked.
        viewModelScope.launch { checkUserLaunch(isLoading, callback, this@CreateAccountViewModel, email) }
    }

    /**
     * Create the user account and return the new user's details.
     * */
    fun createUserAccount(
        user: IdentityUser,
        isLoading: (Boolean) -> Unit,
    ): LiveData<Resource<IdentityUser>> {
        // The request runs only once the returned LiveData is observed, and each call to this
        // method makes a new LiveData. onStart raises the loading flag before the request; onEach
        // clears it after the single emitted result.
        return flow<Resource<IdentityUser>> { emit(RemoteCall.execute { createAccount(user) }) }
            .onStart { isLoading(true) }
            .onEach { isLoading(false) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /** Returns the country matching the device locale, else the first one; null for an empty list. */
    fun findDefaultCountry(countries: List<Country>): Country? {
        if (countries.isNotEmpty()) {
            val countryCode = Locale.getDefault().country
            // Matches on the locale's region code. For example, region "DE" with codes [FR, DE]
            // picks DE; with [FR, IT] it falls back to FR.
            return countries.firstOrNull { country -> country.code == countryCode } ?: countries.first()
        }

        return null
    }

    fun moveToStep2() {
        // LiveData.value must be set on the main thread.
        _step.value = OnboardingStep.Step2
    }

    /** Validates the format of the given email address. */
    fun validateEmail(email: String): PasswordOutcome? = validateEmailFormat(email)

    /**
     * Validate the full account registration form.
     *
     * @param password The password supplied by the user.
     * @param firstName The user's first name.
     * @param lastName The user's last name.
     * @param countryCode The user's country code.
     * */
    fun validateAccountForm(
        password: String,
        firstName: String,
        lastName: String,
        countryCode: String?,
    ): List<PasswordOutcome> {
        return validateCreateAccountForm(
            ValidateCreateAccountParam(
                password = password,
                firstName = firstName,
                lastName = lastName,
                countryCode = countryCode,
            )
        )
    }
}
