/*
 * Makes BookabilityStatus another name for entity.BookingStatus, with no new type.
 */
package app.visit

import entity.BookingStatus

typealias BookabilityStatus = BookingStatus
