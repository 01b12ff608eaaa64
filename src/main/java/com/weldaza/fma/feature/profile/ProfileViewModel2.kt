/*
 * Backs a profile screen and an edit-profile screen, publishing everything through LiveData that
 * the UI observes. fetchData collects a user-info flow into userInfo, isLoading and authResult,
 * and separately works out hasClient from a client lookup and the site settings. The edit screen
 * collects one form flow into editProfile, sends each edit and each save to the change interactor
 * as actions, and reports the save through profileSaved. onCleared resets that interactor.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.GetClientInformationParam
import app.request.ProfileAction
import app.visit.AuthResult
import app.visit.ClientInfoResult
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.UserInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetEditProfileView
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.ProfileState2
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import profile.param.ProfileEditViewParam

class ProfileViewModel2 internal constructor(
  private val getUserLoginStatus: GetUserLoginStatus,
  private val getUserInfoWithVisitCount: GetUserInfoWithVisitCount,
  private val getSiteSettings: GetSiteSettings,
  private val getClientInfo: GetClientInformation,
  private val getEditProfileView: GetEditProfileView,
  private val submitProfileChange: SubmitPendingProfileChangeIntention
) : ViewModel() {

  /**
   * Tracks only the user-info collection; the client lookup started in fetchData is not kept here.
   */
  private var fetchJob: Job? = null

  private val _hasClient = MutableLiveData<Boolean>()
  val hasClient: LiveData<Boolean> = _hasClient

  private val _isLoading = MutableLiveData<Boolean>()
  val isLoading: LiveData<Boolean> = _isLoading

  private val _authResult = MutableLiveData<Resource2<AuthResult>>()
  val authResult: LiveData<Resource2<AuthResult>> = _authResult

  private val _userInfo = MutableLiveData<Resource2<UserInfo>>()
  val userInfo: LiveData<Resource2<UserInfo>> = _userInfo

  fun fetchData() {
    // Cancelling the previous collection keeps repeated calls from leaving two collectors posting
    // to the same LiveData.
    fetchJob?.cancel()

    val flow = getUserInfoWithVisitCount()
      .onStart { _isLoading.postValue(true) }
      .catch { e ->
        _isLoading.postValue(false)
        _authResult.postValue(Resource2.Error(e))
      }

    fetchJob = flow
      .map { profile ->
        _isLoading.postValue(false)
        // Every emission clears loading and posts only the userInfo part of the emitted value.
        _userInfo.postValue(Resource2.Success(profile.userInfo))
      }
      .launchIn(viewModelScope)

    // A found client counts as having one; when none is found the site settings decide.
    // A failed lookup counts as no client.
    viewModelScope.launch {
      val clientInfoResult = try {
        getClientInfo.asSuspending(GetClientInformationParam(withCreditCardInfo = false, loadFromNetwork = true))
      } catch (e: Exception) {
        null
      }
      val hasClientValue = when (clientInfoResult) {
        is ClientInfoResult.ClientInfoSuccess -> true
        ClientInfoResult.ClientInfoNotFound -> getSiteSettings.asSuspending().allowNewClientsToCreateAccounts
        else -> false
      }
      _hasClient.postValue(hasClientValue)
    }
  }

  /**
   * Asks the interactor on every call; nothing is cached.
   */
  fun isLoggedIn(): Boolean = getUserLoginStatus.isAuthenticated()

  // The edit screen (EditProfileFragment): the form, its changes (each checked at once) and their save
  private val _editProfile = MutableLiveData<ProfileState2>()
  val editProfile: LiveData<ProfileState2> = _editProfile

  private val _profileSaved = MutableLiveData<Resource2<Unit>>()
  val profileSaved: LiveData<Resource2<Unit>> = _profileSaved

  private var editJob: Job? = null

  fun loadEditProfile(param: ProfileEditViewParam) {
    // The elvis keeps the first job, so the form flow is collected once per ViewModel and later
    // calls, even with a different param, do nothing.
    editJob = editJob ?: getEditProfileView(param).map { _editProfile.postValue(it) }.launchIn(viewModelScope)
  }

  fun changeProfile(change: (EditProfileData) -> EditProfileData) {
    viewModelScope.launch {
      // Both actions run in one coroutine, so each Update is always followed by its Reset in that
      // order.
      submitProfileChange(ProfileAction.Update(change))
      submitProfileChange(ProfileAction.Reset)
    }
  }

  /** Sends the profile, its changes applied first, unless a field the screen shows has an error. */
  fun saveProfile() {
    // Returns without saving until the form has reached the Loaded state.
    val form = ((editProfile.value as? ProfileState2.Loaded)?.state ?: return).formFields
    // Only these two fields are checked; for example, an error on birthDate alone blocks the save.
    if (listOf(form.mobilePhone, form.birthDate).any { it.error != null }) return
    viewModelScope.launch {
      val saved = CompletableDeferred<Unit>()
      submitProfileChange(ProfileAction.Reset)
      // profileSaved is posted only once whoever handles Save completes the deferred; if it never
      // does, nothing is posted.
      submitProfileChange(ProfileAction.Save(saved))
      _profileSaved.postValue(Resource2.of { saved.await() })
    }
  }

  /**
   * Resets the change interactor once the ViewModel is destroyed.
   */
  override fun onCleared() = submitProfileChange.reset()
}
