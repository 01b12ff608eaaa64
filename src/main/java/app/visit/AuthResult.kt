package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The signed-in user's profile. */
@Parcelize
data class AuthResult(
    val id: Long,
    val ccLast4: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val dob: String,
    val familyId: String,
    val gender: String,
    val photoUrl: String,
    val city: String,
    val isActive: Boolean,
    val country: String,
    val zip: String
) : Parcelable
