/*
 * Twelve independent flags, one per profile field, with three query methods that each return one
 * flag unchanged.
 */
package app.visit

/** Which client profile fields the site requires. */
data class ClientUser(
    val genderRequired: Boolean,
    val referredByRequired: Boolean,
    val stateRequired: Boolean,
    val birthDateRequired: Boolean,
    val mobilePhoneRequired: Boolean,
    val homePhoneRequired: Boolean,
    val workPhoneRequired: Boolean,
    val addressRequired: Boolean,
    val cityRequired: Boolean,
    val postalCodeRequired: Boolean,
    val emergencyContactRequired: Boolean,
    val middleNameRequired: Boolean
) {
    /**
     * Returns genderRequired alone; no other flag affects the result.
     */
    fun isEditable(): Boolean = genderRequired

    /**
     * Gives the same value as referredByRequired.
     */
    fun hasReferralTypes(): Boolean = referredByRequired

    /**
     * Gives the same value as stateRequired.
     */
    fun hasStates(): Boolean = stateRequired
}
