package com.weldaza.fma.model

import java.io.Serializable

/** The client's place on a class waitlist. */
class WaitlistEntry : Serializable {
    /**
     * JvmName keeps the Java accessors as getID and setID rather than getId.
     */
    @get:JvmName("getID")
    @set:JvmName("setID")
    var id: Long? = null
    var position: Int? = null
}
