/*
 * Drives the login screen: login() logs a started event, runs the submit-login flow on the IO
 * dispatcher and collects each result through LoginFlowCollector built with this view model.
 * handleLogin logs completed or failed, stores legacy info on authorization success and posts the
 * result to loginResult. Username and password checks run synchronously through
 * ValidateCredentials via validate. Each verification-email request gets its own LiveData. Global
 * settings and the forgot-password URI are fetched once, when the view model is built.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsAction
import app.analytics.AnalyticsTracker
import app.analytics.EventNames
import app.analytics.FlowNames
import app.login.LoginCredentials
import app.login.LoginSubject
import app.login2.LoginResult
import app.login2.LoginValidationError
import app.visit.WapGlobalSettingsEntity
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbStatus
import breadcrumbs.StatusName
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.toResult
import com.weldaza.fma.feature.authentication.UserUriProvider
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LoginViewModel(
    private val validateCredentials: ValidateCredentials,
    internal val validateSubmitLogin: ValidateSubmitLogin,
    internal val requestVerificationEmailSent: RequestVerificationEmailSent,
    private val storeLegacyInfo: StoreLegacyInfo,
    getWapGlobalSettings: GetOwnedLocations,
    internal val dispatcherProvider: DispatcherProvider,
    getForgotPasswordUri: UserUriProvider
) : ViewModel() {

    /**
     * Written only in handleLogin; loginResult exposes the same object as read-only LiveData.
     */
    private val loginResultSource = SingleLiveEvent<Resource2<LoginResult>>()
    val loginResult: LiveData<Resource2<LoginResult>> = loginResultSource
    val forgotPasswordUri: Uri? = getForgotPasswordUri.invoke()
    /**
     * Collected within viewModelScope's context, so collection is cancelled when the view model is
     * cleared.
     */
    val wapGlobalSettings: LiveData<Resource2<WapGlobalSettingsEntity>> = getWapGlobalSettings()
        .toResult()
        .asLiveData(viewModelScope.coroutineContext)

    internal suspend fun handleLogin(result: Resource2<LoginResult>) {
        // A Success carrying any other LoginResult value still counts as failed, as does every
        // resource that is not a Success.
        if (result is Resource2.Success && result.data == LoginResult.AUTHORIZATION_SUCCESS) {
            trackEvent(BreadcrumbStatus.completed)
            // Because this suspends before the post below, observers learn of success only after
            // the legacy info has been stored.
            storeLegacyInfo()
        } else {
            trackEvent(BreadcrumbStatus.failed)
        }

        // postValue may be called from any thread; the value is delivered to observers on the main
        // thread.
        loginResultSource.postValue(result)
    }

    private fun trackEvent(status: StatusName) {
        AnalyticsTracker.logFeatureEvent(
            eventName = EventNames.login,
            eventAction = AnalyticsAction.tap,
            flowName = FlowNames.login,
            breadcrumbAction = BreadcrumbAction.login,
            breadcrumbStatus = status,
        )
    }

    private fun validate(
        username: String,
        password: String,
        subject: LoginSubject
    ): List<LoginValidationError> {
        return LoginCredentials(username, password, subject)
            .let { validateCredentials(it) }
    }

    fun login(username: String, password: String) {
        trackEvent(BreadcrumbStatus.started)
        viewModelScope.launch {
            // flowOn moves the submit flow and its toResult mapping onto the IO dispatcher, while
            // collection stays on the viewModelScope dispatcher.
            validateSubmitLogin(LoginCredentials(username, password))
                .toResult()
                .flowOn(dispatcherProvider.io)
                .collect(LoginFlowCollector(this@LoginViewModel))
        }
    }

    /**
     * Requests a verification email for [email] and returns the result
     */
    fun sendVerificationEmail(email: String): LiveData<Resource2<Unit>> {
        // A new LiveData is made for each call, so separate requests never share a result.
        val result = MutableLiveData<Resource2<Unit>>()
        viewModelScope
            .launch(block = SendVerificationEmailCoroutine(result, this@LoginViewModel, email))
        return result
    }

    fun validatePassword(password: String): List<LoginValidationError> {
        // The username slot is filled with an empty string, and LoginSubject.PASSWORD is passed
        // along with it.
        return validate("", password, LoginSubject.PASSWORD)
    }

    fun validateUsername(username: String): List<LoginValidationError> {
        return validate(username, "", LoginSubject.USERNAME)
    }
}
