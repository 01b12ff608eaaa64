/*
 * Carries the bookable schedule items, plus the inherited status fields.
 */
package com.weldaza.fma.model

class GetBookableItemsResponse : BaseLorreNorResponse() {
    var scheduleItems: List<ScheduleItem>? = null
}
