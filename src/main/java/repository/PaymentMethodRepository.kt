/*
 * Names app.data.repository.RecordStore PaymentMethodRepository within this package.
 */
package repository

typealias PaymentMethodRepository = app.data.repository.RecordStore
