package com.weldaza.fma.core.data.remote.model

import app.dto.ProgramDto

/** A page of the user's visits (classes, enrollments, appointments) and the response status code. */
data class ProgramsResponse(
    val code: Int,
    val items: List<ProgramDto>
)
