/*
 * Holds a service program's id, name and schedule type; it is Serializable.
 */
package com.weldaza.fma.model

import java.io.Serializable

/** A service program. */
class Program : Serializable {
    var id: Int? = null
    var name: String? = null
    var scheduleType: String? = null
}
