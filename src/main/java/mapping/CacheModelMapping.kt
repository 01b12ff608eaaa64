package mapping

import app.visit.ClassEntity
import app.classes.mapping.toCacheModel as bookedClassArgument

/** The booked class as the argument of the booking-confirmed dialog. */
fun ClassEntity.toCacheModel() = bookedClassArgument()
