/*
 * Gives the visit package a name for app.visit.AppointmentDetailsEntity.
 */
package visit

import app.visit.AppointmentDetailsEntity

typealias AppointmentVisitDetailsEntity = AppointmentDetailsEntity
