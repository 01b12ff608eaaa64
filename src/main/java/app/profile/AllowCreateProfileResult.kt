/*
 * Holds whether profile creation is allowed, plus the raw and display phone numbers, either of
 * which may be null.
 */
package app.profile

data class AllowCreateProfileResult(val allowCreateProfile: Boolean,
                                    val rawPhoneNumber: String?,
                                    val displayPhoneNumber: String?)
