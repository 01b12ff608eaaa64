/*
 * Carries one class schedule, plus the inherited status and paging fields.
 */
package com.weldaza.fma.model

class GetClassScheduleResponse : BaseLorreNorResponse() {
    var classSchedule: ClassSchedule? = null
}
