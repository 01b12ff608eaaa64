/*
 * Lets this package refer to PaymentMethod2 as PaymentMethod.
 */
package entity

import app.visit.PaymentMethod2

typealias PaymentMethod = PaymentMethod2
