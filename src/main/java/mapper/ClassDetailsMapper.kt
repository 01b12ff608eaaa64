package mapper

import app.visit.ClassEntity
import app.visit.ClassPaymentStatus

/** Builds the class shown on the details screen from the loaded class and the client's payment status. */
object ClassDetailsMapper {
    // ClassPaymentStatus carries no fields, so the class is shown as loaded
    fun map(classEntity: ClassEntity, paymentStatus: ClassPaymentStatus): ClassEntity = classEntity
}
