package com.galrelor.domain.comparator

import com.galrelor.domain.ClassTypeObject
import java.time.ZonedDateTime

/**
 * Orderings of class lists.
 */
object ClassObjectOrderHelper {

    /**
     * Orders classes by start date and time; classes without one come last.
     */
    @JvmStatic
    fun getClassDateTimeComparator(): Comparator<ClassTypeObject> =
        compareBy(nullsLast(Comparator<ZonedDateTime> { a, b -> a.compareTo(b) })) { it.startDateTime }
}
