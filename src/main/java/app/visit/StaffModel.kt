/*
 * Staff member data that parcelize makes Parcelable for passing between Android components.
 */
package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StaffModel(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val bio: String,
    val imageUrl: String,
    val isMale: Boolean
) : Parcelable {
    /**
     * Trimming removes the gap a blank part would leave: first name Ann, last name empty gives
     * Ann.
     */
    val name: String
        get() = "$firstName $lastName".trim()
}
