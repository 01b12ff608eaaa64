package com.weldaza.fma.feature.profile.domain

import app.visit.Country
import app.visit.Province

/** The client's country and state, resolved against the known world regions. */
data class LocalizedProfileNames(
    val countryLabel: Country?,
    val stateLabel: Province?
)
