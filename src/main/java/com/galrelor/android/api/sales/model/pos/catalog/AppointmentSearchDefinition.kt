package com.galrelor.android.api.sales.model.pos.catalog

/**
 * Body of an appointment catalog search.
 */
class AppointmentSearchDefinition {
    var start: String? = null
    var end: String? = null
    /**
     * The ids stay 0, and start and end stay null, until set.
     */
    var staffId: Long = 0
    var locationId: Int = 0
    var sessionTypeId: Int = 0
}
