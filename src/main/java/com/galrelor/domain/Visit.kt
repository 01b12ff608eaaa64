package com.galrelor.domain

import java.io.Serializable

/**
 * The user's visit (booking) of a class.
 */
class Visit : Serializable {
    /**
     * There is no serialVersionUID, so adding or removing fields breaks reading earlier serialized
     * copies.
     */
    var id: Int = 0
    var siteVisitId: Int = 0
    var isSignedIn: Boolean = false
}
