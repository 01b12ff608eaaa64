package mapping

import app.visit.AuthResult
import com.galrelor.domain.User

/** The signed-in user's profile as the legacy user info kept by the auth wrapper. */
fun AuthResult.toUserInfo(): User = User(
    id = id.toInt(),
    firstname = firstName,
    lastname = lastName,
    city = city,
    postalCode = zip,
    gender = gender,
    birthDate = dob,
    country = country
)
