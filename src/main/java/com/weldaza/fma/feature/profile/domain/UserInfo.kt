package com.weldaza.fma.feature.profile.domain

import app.visit.AuthResult

/** The signed-in user and their visit count, for the profile header. */
data class UserInfo(
    val user: AuthResult,
    val visitsCount: VisitsCountState
)
