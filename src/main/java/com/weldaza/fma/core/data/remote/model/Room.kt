package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/** The room a class takes place in. */
data class Room(
    val id: Long?,
    val name: String?
) : Serializable
