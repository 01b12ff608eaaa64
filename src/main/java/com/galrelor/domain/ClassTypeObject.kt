package com.galrelor.domain

import com.weldaza.fma.core.data.remote.model.Room
import com.weldaza.fma.core.data.remote.model.Status
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A scheduled class as shown in class lists.
 */
open class ClassTypeObject : Serializable {
    var classTypeId: Int = 0
    var classDescriptionId: Int = 0
    var name: String? = null
    var description: String? = null
    var location: Location? = null
    var staff: Staff? = null
    var room: Room? = null
    var status: Status? = null
    var waitlistID: Long = 0
    var waitlistPosition: Int = 0
    var startDateTime: ZonedDateTime? = null
    var dateString: String? = null
    var startTimeString: String? = null
    var endTimeString: String? = null
    var capacity: Int = 0
    var numberRegistered: Int = 0
    var visits: Array<Visit>? = null
    var isCancelled: Boolean = false
}
