package com.galrelor.syrenix.api.response

import com.galrelor.syrenix.api.model.Icon

/**
 * One page of icons.
 */
data class GetIconsResponse(
    val icons: List<Icon>
)
