package com.weldaza.fma.model

import java.util.Date

/** An active (bookable) session time. */
class Time {
    /**
     * Reading dateTime before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var dateTime: Date
}
