package com.weldaza.fma.feature.splash.domain.interactor

import result.Progress
import appstate.Result
import com.weldaza.fma.core.functional.Either
import com.weldaza.fma.core.functional.safeCall
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.domain.interactor.ResetUserData
import credentials.CredentialsManager
import app.visit.AuthResult
import app.visit.ClientInfoResult
import app.visit.UseCase
import identity.IdentityTokenPayload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import location.MasterLocationParams
import logging.Logger
import network.ApiException
import app.request.GetClientInformationParam
import app.request.GetUserInformationParam

/**
 * Initializes the application by checking the user's Auth State and
 * loading the client information, the client locations and the location id
 * the app starts with.
 */
class InitializeApplicationData(
	private val getIdentity: UseCase<Unit, IdentityTokenPayload?>,
	private val getUserInformation: GetUserInformation,
	private val resetUserData: ResetUserData,
	private val getLocations: GetLocations,
	private val getClientInformation: GetClientInformation,
	private val getMasterLocationId: GetMasterLocationId,
	private val getStoreLegacyInfo: StoreLegacyInfo,
	private val loadAuthState: LoadAuthState,
	private val credentialsManager: CredentialsManager,
) {

	data class Param(
		val siteId: Long,
		val locationId: Int?,
	)

	private sealed class InitState {
		sealed class Step : InitState() {
			class Loading(val param: Param) : Step()
			class ApiUserState(
				val progress: Progress,
				val authResult: AuthResult?,
				val apiUserState: Loading,
			) : Step()
		}

		class Finished(val result: Result, val previousState: InitState) : InitState()
	}

	private val currentState = MutableStateFlow<InitState?>(null)

	suspend operator fun invoke(params: Param): Result = performSteps(params)

	/**
	 * The initialization steps are performed in order and utilize
	 * the emitted value [InitState] as a way to pass the current
	 * state of the Auth flow between each step in the sequence.
	 */
	private suspend fun performSteps(params: Param): Result {
		var finalState: InitState.Finished? = null
		val steps: suspend (InitState) -> Unit = { state ->
			Logger.tag("InitializeAppData").debug("performSteps: Emitted InitState $state")
			when (state) {
				is InitState.Finished -> finalState = state
				is InitState.Step -> currentState.value = when (val result = performStep(state)) {
					is Either.Left -> InitState.Finished(Result.Error(result.value), state)
					is Either.Right -> result.value
				}
			}
		}
		currentState.value = InitState.Step.Loading(params)
		currentState.filterNotNull().onEach(steps).first { it is InitState.Finished }
		return finalState!!.result
	}

	private suspend fun performStep(step: InitState.Step): Either<Throwable, InitState> = when (step) {
		is InitState.Step.Loading -> checkUserAuth(step, true)
		is InitState.Step.ApiUserState -> fetchClientAndPrimaryLocation(step)
	}

	private suspend fun checkInitialAuthState(forceRefresh: Boolean): Progress = loadAuthState(forceRefresh)

	/**
	 * Checks that the user is still authenticated and that the stored user
	 * belongs to the token identity. An unauthorized response is checked
	 * once more with a refreshed auth state.
	 */
	private suspend fun checkUserAuth(
		apiUserState: InitState.Step.Loading,
		retryAfterAuthFailure: Boolean,
	): Either<Throwable, InitState> = safeCall {
		val progress = checkInitialAuthState(!retryAfterAuthFailure)
		when (progress) {
			Progress.Pending -> InitState.Step.ApiUserState(progress, null, apiUserState)
			Progress.Completed -> try {
				val identity = getIdentity()
				val userInformation = getUserInformation(GetUserInformationParam(false))
				// Clear the stored user data when it does not belong to the token identity
				if (userInformation.userId != identity?.id) {
					resetUserData()
				}
				val authResult = getUserInformation(GetUserInformationParam(true))
				getStoreLegacyInfo()
				InitState.Step.ApiUserState(progress, authResult, apiUserState)
			} catch (e: ApiException) {
				if (e.code != 403 && e.code != 401) {
					InitState.Finished(Result.Error(e), apiUserState)
				} else if (!retryAfterAuthFailure) {
					InitState.Finished(Result.Success, apiUserState)
				} else {
					when (val result = checkUserAuth(apiUserState, false)) {
						is Either.Left -> InitState.Finished(Result.Error(result.value), apiUserState)
						is Either.Right -> result.value
					}
				}
			}
			Progress.Failed -> InitState.Finished(Result.Success, apiUserState)
		}
	}

	private suspend fun fetchClientAndPrimaryLocation(
		state: InitState.Step.ApiUserState
	): Either<Throwable, InitState.Finished> = safeCall {
		var locationId: Int? = null
		// Skip fetching client info if the app does not have an authenticated user
		if (state.progress == Progress.Completed) {
			val clientInformation = getClientInformation(
				GetClientInformationParam(false, true, GetClientInformationParam.CreateAccountPolicy.Never)
			)
			credentialsManager.setAllLocations(getLocations())
			credentialsManager.setPrimaryLocation(if (clientInformation is ClientInfoResult.ClientInfoSuccess) {
				clientInformation.value
			} else null)
			locationId = getMasterLocationId(
				MasterLocationParams(state.apiUserState.param.siteId.toInt(), state.apiUserState.param.locationId)
			).toInt()
			credentialsManager.setLocationId(locationId)
		}
		InitState.Finished(Result.Ready(state.authResult, locationId), state)
	}
}
