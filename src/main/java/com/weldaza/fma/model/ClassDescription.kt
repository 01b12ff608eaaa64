package com.weldaza.fma.model

import java.io.Serializable
import java.util.Date

/** The description shared by the classes of one class type. */
class ClassDescription : Serializable {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var notes: String? = null
    var prereq: String? = null
    var program: Program? = null
    var sessionType: SessionType? = null
    var lastUpdated: Date? = null
}
