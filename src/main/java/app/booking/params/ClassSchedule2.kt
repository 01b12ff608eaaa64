/*
 * Pairs an id with its classes; as a plain class, instances compare by identity, not by value.
 */
package app.booking.params

import app.visit.ClassEntity

class ClassSchedule2 (
    val id: Long,
    val classes: List<ClassEntity>,
)
