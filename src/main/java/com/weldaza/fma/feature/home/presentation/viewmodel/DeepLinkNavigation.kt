package com.weldaza.fma.feature.home.presentation.viewmodel

/** Navigation asked for from the upcoming-classes module. */
sealed class DeepLinkNavigation {
    /**
     * Wraps the request an upcoming-class item posted.
     */
    data class ClassDetailNavigation(val request: NavigationRequest) : DeepLinkNavigation()
}
