package payment

import com.weldaza.chiseledgym.R

/** The add-payment-card screen's resource ids that Java code reads (see app.strings.StringArrayLookup). */
object AddPaymentCardViewModel {
    /** The card's expiry months, "01" to "12". */
    @JvmField
    val stringArrayId = R.array.card_expiration_months
}
