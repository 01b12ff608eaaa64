package com.weldaza.fma.core.data.remote

/** A gender option of a site as the API returns it (GET {api}Settings/Clients/GenderOptions). */
data class RemoteGenderOption(
    val id: Int,
    val name: String,
    val code: String,
    val description: String
)
