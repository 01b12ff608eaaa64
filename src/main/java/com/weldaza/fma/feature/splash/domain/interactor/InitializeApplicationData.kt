/*
 * Runs the start-up sequence behind the splash screen and reduces it to one Result. invoke first
 * screens the gym for an obsolete version or a disabled state, settles the id held in
 * refreshGymTimer, loads and saves that gym, and passes its site and location ids to performSteps.
 * performSteps drives a small state machine through currentState: Loading runs checkUserAuth,
 * ApiUserState runs fetchClientAndPrimaryLocation, and the first Finished ends the loop. A step
 * that returns Either.Left becomes Result.Error.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import result.Progress
import result.Result
import com.weldaza.fma.core.functional.Either
import com.weldaza.fma.core.functional.safeCall
import app.timer.RefreshTimer
import app.visit.VersionState
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfoForOwner
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import credentials.CredentialsManager
import app.visit.AuthResult
import app.visit.ClientInfoResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import location.MasterLocationParams
import params.LocationQuery
import logging.Logger
import network.ApiException
import app.request.GetClientInformationParam
import app.request.GetUserInformationParam

/**
 * Initializes the application by checking the app version and the gym,
 * the user's Auth State and loading the client information, the client
 * locations, the site settings and the location id the app starts with.
 */
class InitializeApplicationData(
	private val getGymInfoForOwner: GetGymInfoForOwner,
	private val getUserLoginStatus: GetUserLoginStatus,
	private val getAnonymousToken: GetAnonymousToken,
	private val refreshUserToken: RefreshAccessToken,
	private val getIdentityTokenPayload: GetIdentityTokenPayload,
	private val getUserInformation: GetUserInformation,
	private val logoutUser: LogoutUser,
	private val getSubscriberLocations: GetSubscriberLocations,
	private val refreshGymTimer: RefreshTimer,
	private val getGymInfo: GetGymInfo,
	private val getClientInformation: GetClientInformation,
	private val getMasterLocationId: GetMasterLocationId,
	private val getLocations: GetLocations,
	private val credentialsManager: CredentialsManager,
	private val getSiteSettings: GetSiteSettings,
	private val storeLegacyInfo: StoreLegacyInfo,
) {

	sealed class Params {
		/** Starts the app; [locationChecked] once the location-services dialog has been handled. */
		data class Initialize(val locationChecked: Boolean = false) : Params()

		/** Starts the app with the gym the user picked. */
		data class SelectedGym(val gymId: Long) : Params()
	}

	/**
	 * Site and location of the loaded gym, carried unchanged from Loading into ApiUserState.
	 */
	data class Param(
		val siteId: Long,
		val locationId: Int?,
	)

	private sealed class InitState {
		sealed class Step : InitState() {
			/**
			 * Steps are plain classes compared by identity, so each new instance written to the
			 * StateFlow counts as a change and is emitted.
			 */
			class Loading(val param: Param) : Step()
			/**
			 * Keeps the Loading state as apiUserState so the later step can still read its Param.
			 */
			class ApiUserState(
				val progress: Progress,
				val authResult: AuthResult?,
				val apiUserState: Loading,
			) : Step()
		}

		class Finished(val result: Result, val previousState: InitState) : InitState()
	}

	/**
	 * Shared by every call to invoke on this instance; each performSteps run starts it over with a
	 * fresh Loading.
	 */
	private val currentState = MutableStateFlow<InitState?>(null)

	suspend operator fun invoke(params: Params): Result {
		val checkUser = getGymInfoForOwner()
		// An obsolete version ends as Dismissed and a disabled gym as Empty, before any location
		// or auth work.
		if (checkUser.versionState == VersionState.VERSION_OBSOLETE) return Result.Dismissed
		if (!checkUser.enabled) return Result.Empty
		if (params is Params.SelectedGym) refreshGymTimer.setRefreshInterval(params.gymId)
		// When the stored value is zero or negative, the gym is taken from the subscriber
		// locations.
		if (refreshGymTimer.getRefreshInterval() <= 0L) {
			// A single location is the gym; otherwise the user picks one
			val locations = getSubscriberLocations.loadLocations(LocationQuery())
			if (locations.size != 1) {
				// With zero or several locations, Initialize(locationChecked = false) gives
				// Cancelled; Initialize(true) gives Idle, and so does SelectedGym, because the
				// safe cast yields null and null == false is false.
				return if ((params as? Params.Initialize)?.locationChecked == false) Result.Cancelled else Result.Idle
			}
			refreshGymTimer.setRefreshInterval(locations.first().id)
		}
		val gym = getGymInfo.loadGymInfo(refreshGymTimer.getRefreshInterval())
		credentialsManager.saveLocation(gym)
		return performSteps(Param(gym.siteId, gym.locationId))
	}

	/**
	 * The initialization steps are performed in order and utilize
	 * the emitted value [InitState] as a way to pass the current
	 * state of the Auth flow between each step in the sequence.
	 */
	private suspend fun performSteps(params: Param): Result {
		var finalState: InitState.Finished? = null
		// Runs on each non-null emission: a Step is executed and its successor is written back to
		// currentState, which emits again and drives the next step; a Finished is only recorded.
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
		// finalState is set by now because onEach runs steps on the Finished value before the
		// predicate of first accepts it and stops collection.
		return finalState!!.result
	}

	/**
	 * Loading always starts with retryAfterAuthFailure = true, meaning no forced token refresh on
	 * the first pass.
	 */
	private suspend fun performStep(step: InitState.Step): Either<Throwable, InitState> = when (step) {
		is InitState.Step.Loading -> checkUserAuth(step, true)
		is InitState.Step.ApiUserState -> fetchClientAndPrimaryLocation(step)
	}

	/**
	 * Pending means there was no authenticated user and an anonymous token was requested;
	 * Completed means the token is current or was refreshed; Failed means refreshUserToken
	 * returned null.
	 */
	private suspend fun checkInitialAuthState(forceRefresh: Boolean): Progress = when {
		!getUserLoginStatus.isAuthenticated() -> {
			getAnonymousToken()
			Progress.Pending
		}
		!forceRefresh && !getUserLoginStatus.needsRefresh() -> Progress.Completed
		refreshUserToken() != null -> Progress.Completed
		else -> Progress.Failed
	}

	/**
	 * Checks that the user is still authenticated and that the stored user
	 * belongs to the token identity. An unauthorized response is checked
	 * once more with a refreshed auth state.
	 */
	private suspend fun checkUserAuth(
		apiUserState: InitState.Step.Loading,
		retryAfterAuthFailure: Boolean,
	): Either<Throwable, InitState> = safeCall {
		// First pass: retryAfterAuthFailure is true, so forceRefresh is false; the retry passes
		// false, which forces refreshUserToken.
		val progress = checkInitialAuthState(!retryAfterAuthFailure)
		when (progress) {
			// Without a signed-in user the user checks are skipped and authResult stays null.
			Progress.Pending -> InitState.Step.ApiUserState(progress, null, apiUserState)
			Progress.Completed -> try {
				val identity = getIdentityTokenPayload()
				val userInformation = getUserInformation.asSuspending(GetUserInformationParam(false))
				// Clear the stored user data when it does not belong to the token identity
				if (userInformation.id != identity?.id) {
					logoutUser.purgeUserData()
				}
				// Loaded again with true after any purge; this result becomes authResult.
				val authResult = getUserInformation.asSuspending(GetUserInformationParam(true))
				storeLegacyInfo()
				InitState.Step.ApiUserState(progress, authResult, apiUserState)
			} catch (e: ApiException) {
				// Only 401 and 403 count as auth failures; any other code finishes with
				// Result.Error. On the retry pass an auth failure finishes with Result.Success, so
				// at most one retry happens.
				if (e.code != 403 && e.code != 401) {
					InitState.Finished(Result.Error(e), apiUserState)
				} else if (!retryAfterAuthFailure) {
					InitState.Finished(Result.Success, apiUserState)
				} else {
					// The recursive call forces a token refresh; if it fails again with 401 or
					// 403, it lands in the branch above.
					when (val result = checkUserAuth(apiUserState, false)) {
						is Either.Left -> InitState.Finished(Result.Error(result.value), apiUserState)
						is Either.Right -> result.value
					}
				}
			}
			// A failed refresh still finishes as Result.Success and skips
			// fetchClientAndPrimaryLocation entirely.
			Progress.Failed -> InitState.Finished(Result.Success, apiUserState)
		}
	}

	private suspend fun fetchClientAndPrimaryLocation(
		state: InitState.Step.ApiUserState
	): Either<Throwable, InitState.Finished> = safeCall {
		var locationId: Int? = null
		// Skip fetching client info if the app does not have an authenticated user
		if (state.progress == Progress.Completed) {
			val clientInformation = getClientInformation.asSuspending(
				GetClientInformationParam(false, true, GetClientInformationParam.CreateAccountPolicy.Never)
			)
			credentialsManager.setAllLocations(getLocations())
			// Any client result other than ClientInfoSuccess sets the primary location to null.
			credentialsManager.setPrimaryLocation(if (clientInformation is ClientInfoResult.ClientInfoSuccess) {
				clientInformation.client
			} else null)
			// A null locationId from Param is sent as 0.
			locationId = getMasterLocationId.asSuspending(
				MasterLocationParams(state.apiUserState.param.siteId.toInt(), state.apiUserState.param.locationId ?: 0)
			).toInt()
			credentialsManager.setLocationId(locationId)
		}
		getSiteSettings.asSuspending()
		// progress can only be Pending or Completed here, since checkUserAuth finishes on Failed.
		// Pending gives Idle; Completed gives Ready with the user id from authResult and the
		// master location id.
		InitState.Finished(if (state.progress == Progress.Pending) Result.Idle else Result.Ready(state.authResult?.id, locationId), state)
	}
}
