package com.weldaza.fma.feature.authentication

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import com.weldaza.fma.feature.authentication.presentation.mapper.toMessage
import signup.PasswordOutcome

/**
 * The fields of a sign-up or migration form: each shows the message of the validation outcome that
 * concerns it, or none.
 */
internal class AccountFormErrors(
    private val context: Context,
    private val email: TextView? = null,
    private val password: TextView? = null,
    private val firstName: TextView? = null,
    private val lastName: TextView? = null,
    private val country: TextView? = null,
) {
    /** Shows [outcomes] on their fields; true when there are none. */
    fun show(outcomes: List<PasswordOutcome>): Boolean {
        // A field takes the message of the first outcome matching any listed kind. Null clears
        // that field's error.
        fun messageOf(vararg kinds: Class<out PasswordOutcome>): String? =
            outcomes.firstOrNull { outcome -> kinds.any { it.isInstance(outcome) } }?.toMessage(context)
        email?.error = messageOf(PasswordOutcome.PasswordMissing::class.java, PasswordOutcome.PasswordTooShort::class.java)
        password?.error = messageOf(PasswordOutcome.PasswordInvalid::class.java)
        firstName?.error = messageOf(PasswordOutcome.PasswordNoDigit::class.java)
        lastName?.error = messageOf(PasswordOutcome.PasswordNoUppercase::class.java)
        // This field is a plain TextView: its text is set, and it is hidden when there is no
        // message.
        country?.text = messageOf(PasswordOutcome.PasswordNoSymbol::class.java, PasswordOutcome.PasswordNoLowercase::class.java)
        country?.isVisible = !country?.text.isNullOrEmpty()
        // True only when outcomes is empty, even if no field showed a message.
        return outcomes.isEmpty()
    }
}
