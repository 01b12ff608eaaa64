package com.weldaza.fma.feature.profile.domain

import app.visit.ClientInfoResult

/** The ids of the client a profile form was loaded from. */
data class ProfileIds(
    val clientId: String?,
    val uniqueId: String?
) {
    companion object {
        /**
         * Either id may be null when the client lacks it.
         */
        fun of(result: ClientInfoResult.ClientInfoSuccess): ProfileIds =
            ProfileIds(result.client.id, result.client.uniqueId)
    }
}
