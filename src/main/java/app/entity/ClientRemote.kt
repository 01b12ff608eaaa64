package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The cached signed-in user. */
@Entity(tableName = "client")
data class ClientRemote(
    @PrimaryKey val id: Long,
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
)
