package dto

/** The membership (app configuration) settings of a location, as the WAP API returns them. */
data class ClientMembership(
    val cancelInAdvanceHours: Int? = null,
    val checkedInCapacityLimit: Int? = null,
    val disableEmailOptInDefault: Boolean? = null,
    val enableAddressEdit: Boolean? = null,
    val enableAppointmentAssessments: Boolean? = null,
    val enableAppointmentBooking: Boolean? = null,
    val enableAppointments: Boolean? = null,
    val disableBookMultiple: Boolean? = null,
    val enableBuy: Boolean? = null,
    val disableBuyMembership: Boolean? = null,
    val enableClassBooking: Boolean? = null,
    val enableClassReviews: Boolean? = null,
    val enableCreateAccount: Boolean? = null,
    val enableCCPayments: Boolean? = null,
    val enableClasses: Boolean? = null,
    val disableEditProfile: Boolean? = null,
    val disableEnrollments: Boolean? = null,
    val enableEnrollmentAssessments: Boolean? = null,
    val enableEnrollmentBooking: Boolean? = null,
    val disableGeoFence: Boolean? = null,
    val disableLawReview: Boolean? = null,
    val disableLawThanks: Boolean? = null,
    val disableLawWaiver: Boolean? = null,
    val enableBarcode: Boolean? = null,
    val enableMBOPayments: Boolean? = null,
    val feedbackEmail: String? = null,
    val enableGroupAppointmentBooking: Boolean? = null,
    /** Comma-separated schedule item type ids. */
    val excludeScheduleItemsTypes: String? = null,
    /** Comma-separated tags. */
    val excludeTags: String? = null,
    val disableForceClosedGroupVisibility: Boolean? = null,
    val disableLimitLocationVisibilityOnReservedSlots: Boolean? = null,
    val hideOnlySubscribedLocationsForClasses: Boolean? = null,
    val showServicesDefaultTab: Boolean? = null,
    val enablePersonalBarcode: Boolean? = null,
    val hideAppointmentsLocationsOnMap: Boolean? = null,
    val enablePromoCode: Boolean? = null,
    val disableProviderName: Boolean? = null,
    val hideNavigateFrom: Boolean? = null,
    val hideMandatoryEmailAndPhoneFields: Boolean? = null,
    val showServicePriceOnHomeScreen: Boolean? = null,
    val barcodeType: String? = null,
    /** "alphabetically", "price_desc" or "price_asc". */
    val servicesSortOrder: String? = null,
    val appointmentDatesDaysAhead: Int? = null,
    val memberDashboardDaysAhead: Int? = null,
    val autoPay: Boolean? = null,
    val hideCancelledClasses: Boolean = false,
    /** The membership's id, which prices the session types. */
    val id: Int = 0,
    /** Clients without a complete profile may still book (BookingPresenterBase). */
    val isAllowCreateProfile: Boolean = false,
    /** The studio asks for billing info before a booking (BookingPresenterBase). */
    val isBillingInfoRequired: Boolean = false
)
