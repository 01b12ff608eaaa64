package mapper

import com.galrelor.domain.ClassPaymentStatus
import visit.ClassPaymentStatusEntity

/** The Connect payment status is the domain payment status (ClassPaymentStatusEntity is a typealias of it). */
fun ClassPaymentStatus.toPaymentStatus(): ClassPaymentStatusEntity = this
