package model

import app.profile.AllowCreateProfileResult

/** Whether the client's billing info and profile are complete enough to book or buy. */
data class LoadState(
    val billingComplete: Boolean,
    val profileValid: Boolean,
    val allowCreateProfileSettings: AllowCreateProfileResult
) : state.LoadState {
    fun allowCreateProfileResult(): AllowCreateProfileResult = allowCreateProfileSettings

    /**
     * Returns the same settings as allowCreateProfileResult() and canCreateProfile(), and it is
     * never null, unlike the not-loaded state.
     */
    override fun getResult(): AllowCreateProfileResult = allowCreateProfileSettings

    /**
     * Only this loaded state exists here, so it is always true; the state before loading is
     * state.LoadState.create().
     */
    override fun isLoaded(): Boolean = true

    /** The client may go on with a booking: billing info and profile are complete (BookingPresenterBase). */
    override fun isLoading(): Boolean = billingComplete && profileValid

    /** The profile is incomplete and the client may complete it in the app. */
    fun needsEditProfile(): Boolean = !profileValid && allowCreateProfileSettings.allowCreateProfile

    /** The profile is incomplete and the client has to call the studio to complete it. */
    fun needsCallToCompleteProfile(): Boolean = !profileValid && !allowCreateProfileSettings.allowCreateProfile

    /**
     * Ignores the profile, so it can be true together with either profile check.
     */
    fun needsBilling(): Boolean = !billingComplete

    /** Billing info and profile are complete: a card may be added (ProfileWalletViewModel). */
    fun hasRequiredInfo(): Boolean = billingComplete && profileValid

    fun canCreateProfile(): AllowCreateProfileResult = allowCreateProfileSettings
}
