package com.weldaza.fma.core.data.remote.model

/** The status of a class. */
data class Status(
    val id: Int?,
    val name: String?
)
