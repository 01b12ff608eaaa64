/*
 * Makes CachedPaymentMethod another name for entity.PaymentMethodRow in this package.
 */
package cache

typealias CachedPaymentMethod = entity.PaymentMethodRow
