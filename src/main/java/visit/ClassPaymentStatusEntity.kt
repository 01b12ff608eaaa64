/*
 * Lets the visit package use ClassPaymentStatus under an entity name.
 */
package visit

import app.visit.ClassPaymentStatus

typealias ClassPaymentStatusEntity = ClassPaymentStatus
