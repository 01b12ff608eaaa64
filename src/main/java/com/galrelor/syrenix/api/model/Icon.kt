package com.galrelor.syrenix.api.model

import app.model2.ResourceType

/**
 * An icon a room layout cell can show.
 */
data class Icon(
    val id: String,
    val key: String,
    val name: String?,
    val url: String,
    val resourceType: ResourceType
)
