package com.galrelor.syrenix.api.model

/**
 * The spots of a class.
 */
data class ClassSpots(
    val spotIds: List<String>
)
