package app.profile.binding

import app.visit.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.ProfileState

/**
 * Whether any payment method state holds a [PaymentMethod2.Unresolved] entry.
 */
fun List<ProfileState>.hasUnresolvedEntry(): Boolean {
    // States other than payment methods are ignored, and an empty list gives false.
    var isUnresolvedConfig = this
        .filterIsInstance<ProfileState.PaymentMethodState>()
        .any { it.paymentMethodEntity is PaymentMethod2.Unresolved }
    return isUnresolvedConfig
}
