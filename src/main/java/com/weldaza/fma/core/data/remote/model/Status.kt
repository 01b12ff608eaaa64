package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/** The status of a class. */
data class Status(
    val id: Int?,
    val name: String?
) : Serializable
