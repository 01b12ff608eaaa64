package com.weldaza.fma.core.data.remote.model

import dto.VisitDto

/** One home module entry; [module] is null for module types the app does not know. */
data class HomeModuleItem(
    val module: VisitDto?
)
