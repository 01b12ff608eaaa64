package com.weldaza.fma.feature.profile.domain.interactor

/** The gender option offered when the site's gender options cannot be loaded. */
data class FallbackGenderOptionParam(
    val name: String = "",
    val code: String = ""
)
