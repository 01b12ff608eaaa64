/*
 * Re-exports com.galrelor.domain.ClassPaymentStatus under this package's name.
 */
package app.visit

typealias ClassPaymentStatus = com.galrelor.domain.ClassPaymentStatus
