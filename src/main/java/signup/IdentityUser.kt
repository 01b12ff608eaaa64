/*
 * Holds the sign-up fields that Gson serializes under the capitalized JSON names. Every field may
 * be null, and subscriberId defaults to null.
 */
package signup

import com.google.gson.annotations.SerializedName

data class IdentityUser(

  @SerializedName("Email")
  val email: String?,

  @SerializedName("Password")
  val password: String?,

  @SerializedName("FirstName")
  val firstName: String?,

  @SerializedName("LastName")
  val lastName: String?,

  @SerializedName("CountryCode")
  val country: String?,

  @SerializedName("SubscriberId")
  val subscriberId: String? = null,
) {
  companion object
}
