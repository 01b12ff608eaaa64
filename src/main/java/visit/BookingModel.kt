/*
 * Names app.visit.VisitEntity as BookingModel in the visit package.
 */
package visit

import app.visit.VisitEntity

typealias BookingModel = VisitEntity
