/*
 * Carries the enrollments returned after adding clients, plus inherited status fields.
 */
package com.weldaza.fma.model

class AddClientsToEnrollmentsResponse : BaseLorreNorResponse() {
    var enrollments: List<ClassSchedule>? = null
}
