package app.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A legacy account's move to an identity account: its state, as the identity server reports it when the
 * legacy sign-in is refused, and what the two migration steps collect for the new account.
 */
@Parcelize
data class GetLastKnownVideoState(
    val online: Boolean,
    val confirmed: Boolean,
    val locked: Boolean,
    val inactive: Boolean,
    val message: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val country: String? = null,
    val email: String? = null,
    val password: String? = null
) : Parcelable
