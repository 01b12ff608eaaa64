package com.weldaza.fma.model

import java.util.Date

/** A push message kept in the user's message list. */
class GCMMessage {
    var id: Int? = null
    var text: String? = null
    /**
     * Nullable, so an unset read state stays distinct from false.
     */
    var read: Boolean? = null
    var location: String? = null
    var dateCreated: Date? = null
}
