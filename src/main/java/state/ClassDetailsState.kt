package state

import app.visit.ClassEntity
import app.visit.ClassPaymentStatus

/** A class's details together with the client's payment status for it. */
data class ClassDetailsState(
    val classEntity: ClassEntity,
    val canSelectClientCreditCard: ClassPaymentStatus
)
