package com.weldaza.fma.core.data.remote.model

/** The home screen modules of a gym for a user. */
data class HomeModulesResponse(
    val modules: List<HomeModuleItem>?
)
