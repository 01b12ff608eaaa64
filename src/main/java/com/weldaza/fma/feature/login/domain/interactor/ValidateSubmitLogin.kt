/*
 * Combines validation and login into one stream of results. Validation runs when the flow is
 * built, not when it is collected. A non-empty error list aborts collection with
 * ValidationResults, and an empty list emits VALIDATION_SUCCESS. flattenConcat collects the inner
 * flows in order, so the login stream starts only after validation succeeds.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.login.LoginCredentials
import app.login2.LoginResult
import app.login2.LoginValidationError
import app.lookup.params.CredentialsParam
import app.visit.FlowUseCase
import auth5.ValidationResults
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flattenConcat

/**
  * This interactor validates the given [LoginCredentials] and then logs in.
  *
  * -- [ValidateCredentials] validates the username and/or the password,
  *    depending on the "subject" property of the credentials.
  *
  * -- The login stream runs two steps in sequence:
  *      1) GetSelectedLocationSubscriberId
  *      2) SubmitLogin
  * Both streams are concatenated into one stream via flattenConcat().
  */
class ValidateSubmitLogin(
    private val validateCredentials: ValidateCredentials,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val submitLogin: SubmitLogin
) : FlowUseCase<LoginCredentials?, LoginResult> {

    /**
     * Unlike ValidateCredentials, a null parameter throws at call time instead of giving an empty
     * result.
     */
    override operator fun invoke(param: LoginCredentials?): Flow<LoginResult> = param?.let {
        loginFlow(it)
    } ?: throw IllegalArgumentException()

    private fun loginFlow(param: LoginCredentials): Flow<LoginResult> {
        val validationFlow = flowOf(validateCredentials(param))
        val loginStream = flow {
            // first() takes one id and stops collecting. An empty id flow throws
            // NoSuchElementException here, before anything is submitted.
            val id = getSelectedLocationSubscriberId().first()
            submitLogin(buildLoginParams(param, id))
            // This is emitted only if submitLogin returned without throwing.
            emit(LoginResult.AUTHORIZATION_SUCCESS)
        }
        // A validation exception ends the combined stream before the login stream is ever
        // collected.
        return flowOf(ValidationMappedFlow(validationFlow), loginStream).flattenConcat()
    }

    private fun buildLoginParams(loginCredentials: LoginCredentials, userId: Long) = loginCredentials.let {
        CredentialsParam(loginCredentials.username, loginCredentials.password, userId)
    }

    private class ValidationMappedFlow(
        private val validationFlow: Flow<List<LoginValidationError>>
    ) : Flow<LoginResult> {
        override suspend fun collect(collector: FlowCollector<LoginResult>) {
            validationFlow.collect(ValidationCollector(collector))
        }

        private class ValidationCollector(val collector: FlowCollector<LoginResult>) : FlowCollector<List<LoginValidationError>> {
            override suspend fun emit(value: List<LoginValidationError>) {
                if (value.isNotEmpty()) {
                    // The exception leaves collect and reaches whoever collects the combined flow.
                    throw ValidationResults(value)
                } else {
                    collector.emit(LoginResult.VALIDATION_SUCCESS)
                }
            }
        }
    }

}
