/*
 * Prepares payment methods for the profile screen: one call sets a display name, the other wraps a
 * method in a profile state.
 */
package app.mapper

import app.visit.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.ProfileState

object ProfileMapper {
    /**
     * Only the two matched variants take the new name, through data-class copy; any other variant
     * comes back as the same instance, and the name is ignored.
     */
    fun withName(paymentMethod: PaymentMethod2, name: String): PaymentMethod2 {
        return when (paymentMethod) {
            is PaymentMethod2.PaymentMethodError -> paymentMethod.copy(name = name)
            is PaymentMethod2.ProfileModelE -> paymentMethod.copy(name = name)
            else -> paymentMethod
        }
    }

    fun toPresentation(paymentMethod: PaymentMethod2): ProfileState {
        return ProfileState.PaymentMethodState(paymentMethod)
    }
}
