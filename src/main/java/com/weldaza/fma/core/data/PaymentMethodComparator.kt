/*
 * Sorts payment methods ascending by rank. Variants without a rank share the largest Int, so they
 * sort after all ranked ones.
 */
package com.weldaza.fma.core.data

import app.visit.PaymentMethod2

/** Orders payment methods by their rank; entries without a rank come last. */
class PaymentMethodComparator : Comparator<PaymentMethod2> {
    /**
     * compareTo is used instead of subtraction, so rank 2 against Int.MAX_VALUE gives a negative
     * result with no overflow.
     */
    override fun compare(first: PaymentMethod2, second: PaymentMethod2): Int =
        rankOf(first).compareTo(rankOf(second))

    private fun rankOf(paymentMethod: PaymentMethod2): Int = when (paymentMethod) {
        is PaymentMethod2.PaymentMethodError -> paymentMethod.rank
        is PaymentMethod2.ProfileModelE -> paymentMethod.rank
        is PaymentMethod2.StoredCreditCard -> paymentMethod.rank
        is PaymentMethod2.GiftCard -> paymentMethod.rank
        // A ranked entry whose rank is also Int.MAX_VALUE ties with these.
        PaymentMethod2.PaymentMethodEmpty, is PaymentMethod2.Error,
        PaymentMethod2.Unresolved -> Int.MAX_VALUE
    }
}
