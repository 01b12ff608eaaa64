/*
 * Holds a class list that starts as null and can only be set from inside this class.
 */
package app.booking.params

import app.visit.ClassEntity

class ClassListState  {
    var classes: List<ClassEntity>? = null
        private set
}
