package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink

class SettingsViewModel(
    private val verificationLink: RequestNewVerificationLink
) : ViewModel()
