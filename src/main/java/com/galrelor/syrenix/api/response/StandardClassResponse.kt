package com.galrelor.syrenix.api.response

import com.galrelor.syrenix.api.model.Class

/**
 * Response that carries one class.
 */
data class StandardClassResponse(
    val data: Class
)
