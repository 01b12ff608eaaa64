package com.weldaza.fma.feature.profile.domain

/** Whether the client has accepted the liability waiver. */
enum class WaiverAcceptance(val accepted: Boolean) {
    YES(true),
    NO(false);

    companion object {
        /**
         * Null and false both map to NO; only true gives YES.
         */
        fun of(accepted: Boolean?): WaiverAcceptance = if (accepted == true) YES else NO
    }
}
