package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.galrelor.syrenix.domain.usecase.SyreNixUseCase
import com.weldaza.fma.feature.authentication.UserUriProvider
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideosCollection

class HomeViewModel(
    private val getHomeModules: GetHomeModules,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getUserProfile: GetClientProfile,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getLocationMode: GetLocationMode,
    private val getNavigationModes: GetMoreTabItems,
    private val getSyreNix: SyreNixUseCase,
    private val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointment,
    private val cancelWaitlist: CancelWaitlist,
    private val uriProvider: UserUriProvider,
    private val getVideoSettings: GetNewVideosCollection
) : ViewModel()
