package com.weldaza.fma.core.data.remote.model

import app.dto.ProgramDto
import com.google.gson.annotations.SerializedName

/** A page of the user's visits (classes, enrollments, appointments) and the count of all the visits the query matches. */
data class ProgramsResponse(
    @SerializedName("totalCount") val code: Int,
    val items: List<ProgramDto>
)
