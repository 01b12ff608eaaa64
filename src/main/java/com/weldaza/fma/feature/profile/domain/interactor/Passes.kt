package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.UserPass
import com.weldaza.fma.feature.profile.presentation.PassItem
import com.weldaza.fma.feature.profile.presentation.PassState

/** The passes list rows of these passes. */
internal fun List<UserPass>.passes(): List<PassItem> = map { PassState.Pass(it) }
