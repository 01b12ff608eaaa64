/*
 * Converts between the ClientMembership DTO and LocationSettings in both directions.
 * toSearchFilter reads every nullable field with a fallback and passes the results to
 * LocationSettings by position, so their order must match that constructor. toSearchFilterDto
 * writes settings back with named arguments, negating the values for disable and hide fields. It
 * joins lists with commas and adds autoPay from the FmxButtonState. The field pairs used on the
 * way out are not the same pairs used on the way in.
 */
package app.mapper

import app.visit.FmxButtonState as FitmetrixEntity
import app.visit.LocationSettings
import app.visit.ServiceCategoryType
import dto.ClientMembership

/**
 * Map a [ClientMembership] onto a [LocationSettings] - the membership setting contains some
 * locations settings too. A missing membership yields the default settings.
 */
internal fun toSearchFilter(clientMembership: ClientMembership?): LocationSettings {

    // Every missing flag becomes true: enable and show fields use != false, so null or true gives
    // true, and disable and hide fields use != true, so null or false gives true. For example,
    // disableGeoFence = true yields false. Numeric fallbacks are 0 for the first two values, 10
    // days for appointment dates and 100 for the dashboard. barcodeType falls back to "code39",
    // and feedbackEmail falls back to an empty string.
    return clientMembership?.let { membership ->
        LocationSettings(
            membership.cancelInAdvanceHours ?: 0,
            membership.checkedInCapacityLimit ?: 0,
            membership.disableEmailOptInDefault != true,
            membership.enableAddressEdit != false,
            membership.enableAppointmentAssessments != false,
            membership.enableAppointmentBooking != false,
            membership.enableAppointments != false,
            membership.disableBookMultiple != true,
            membership.enableBuy != false,
            membership.disableBuyMembership != true,
            membership.enableClassBooking != false,
            membership.enableClassReviews != false,
            membership.enableCreateAccount != false,
            membership.enableCCPayments != false,
            membership.enableClasses != false,
            membership.disableEditProfile != true,
            membership.disableEnrollments != true,
            membership.enableEnrollmentAssessments != false,
            membership.enableEnrollmentBooking != false,
            membership.disableGeoFence != true,
            membership.disableLawReview != true,
            membership.disableLawThanks != true,
            membership.disableLawWaiver != true,
            membership.enableBarcode != false,
            membership.enableMBOPayments != false,
            membership.feedbackEmail ?: "",
            membership.enableGroupAppointmentBooking != false,
            // Entries that are not numbers count as 0, and zeros are dropped
            membership.excludeScheduleItemsTypes?.split(",")?.map {
                // String.toInt does not trim, so " 7" also counts as 0. For example, "4,abc,,0,9"
                // becomes [4,0,0,0,9], then [4,9].
                try {
                    it.toInt()
                } catch (e: NumberFormatException) {
                    // Catching per entry keeps one bad value from discarding the whole list.
                    0
                }
            }?.filter { it != 0 } ?: emptyList(),
            membership.excludeTags?.split(",")?.filter { it.isNotEmpty() } ?: emptyList(),
            membership.disableForceClosedGroupVisibility != true,
            membership.disableLimitLocationVisibilityOnReservedSlots != true,
            membership.hideOnlySubscribedLocationsForClasses != true,
            membership.showServicesDefaultTab != false,
            membership.enablePersonalBarcode != false,
            membership.hideAppointmentsLocationsOnMap != true,
            membership.enablePromoCode != false,
            membership.disableProviderName != true,
            membership.hideNavigateFrom != true,
            membership.hideMandatoryEmailAndPhoneFields != true,
            membership.showServicePriceOnHomeScreen != false,
            membership.barcodeType ?: "code39",
            when (membership.servicesSortOrder) {
                "alphabetically" -> ServiceCategoryType.ALPHABETICALLY
                "price_desc" -> ServiceCategoryType.PRICE_DESCENDING
                else -> ServiceCategoryType.PRICE_ASCENDING
            },
            membership.appointmentDatesDaysAhead ?: 10,
            membership.memberDashboardDaysAhead ?: 100
        )
    } ?: LocationSettings()
}

/** LocationSettings -> ClientMembership */
internal fun toSearchFilterDto(
    settings: LocationSettings,
    fitmetrixEntity: FitmetrixEntity
): ClientMembership {
    // Lists are joined with commas, and an empty list becomes an empty string. For example,
    // mboTabsDenyList [4,9] becomes "4,9", and toSearchFilter would parse that back to [4,9].
    // autoPay is true only for FmxEnabled. showCanceledClasses feeds two output fields, each as
    // its negation.
    return ClientMembership(
        cancelInAdvanceHours = settings.appointmentDescriptionLines,
        checkedInCapacityLimit = settings.appointmentsDaysAhead,
        disableEmailOptInDefault = !settings.enableAddToCalendar,
        enableAddressEdit = settings.enableAppointmentBooking,
        enableAppointmentAssessments = settings.enableAppointments,
        enableAppointmentBooking = settings.enableBookMultiple,
        enableAppointments = settings.enableBuy,
        disableBookMultiple = !settings.enableCCPayments,
        enableBuy = settings.enableClassBooking,
        disableBuyMembership = !settings.enableClassReviews,
        enableClassBooking = settings.enableClasses,
        enableClassReviews = settings.enableCreateAccount,
        enableCreateAccount = settings.enableEditProfile,
        enableCCPayments = settings.enableEnrollmentBooking,
        enableClasses = settings.enableEnrollments,
        disableEditProfile = !settings.enableGeoFence,
        disableEnrollments = !settings.enableMembershipCard,
        enableEnrollmentAssessments = settings.enablePerkville,
        enableEnrollmentBooking = settings.enableSingleDayEnrollments,
        disableGeoFence = !settings.enableSubscriberTabsAppointments,
        disableLawReview = !settings.enableSubscriberTabsClasses,
        disableLawThanks = !settings.enableSubscriberTabsEnrollments,
        disableLawWaiver = !settings.enableSubscriberTabsManagement,
        enableBarcode = settings.enableWhatsHot,
        enableMBOPayments = settings.enabled,
        feedbackEmail = settings.feedbackEmail,
        enableGroupAppointmentBooking = settings.groupAppointmentPrograms,
        excludeScheduleItemsTypes = settings.mboTabsDenyList.joinToString(","),
        excludeTags = settings.serviceCategoriesIdsFilter.joinToString(","),
        disableForceClosedGroupVisibility = !settings.showAppointmentLength,
        disableLimitLocationVisibilityOnReservedSlots = !settings.showBookFilter,
        hideOnlySubscribedLocationsForClasses = !settings.showCanceledClasses,
        showServicesDefaultTab = settings.showClassCapacity,
        enablePersonalBarcode = settings.showClassDuration,
        hideAppointmentsLocationsOnMap = !settings.showClassRoomInformation,
        enablePromoCode = settings.showInstructorName,
        disableProviderName = !settings.showMap,
        hideNavigateFrom = !settings.showMembershipCardProfileInfo,
        hideMandatoryEmailAndPhoneFields = !settings.showUserPhoto,
        showServicePriceOnHomeScreen = settings.sortAppointmentsByDate,
        barcodeType = settings.barcodeType,
        servicesSortOrder = when (settings.servicesSortOrder) {
            // With no else branch, this when must name every ServiceCategoryType, so adding a new
            // value fails compilation until a string is chosen for it.
            ServiceCategoryType.ALPHABETICALLY -> "alphabetically"
            // toSearchFilter has no "price_asc" case, but it still reads this value back as
            // PRICE_ASCENDING through its else branch.
            ServiceCategoryType.PRICE_ASCENDING -> "price_asc"
            ServiceCategoryType.PRICE_DESCENDING -> "price_desc"
        },
        appointmentDatesDaysAhead = settings.geoFenceAlarmThresholdMin,
        memberDashboardDaysAhead = settings.geoFenceRadiusMeters,
        autoPay = fitmetrixEntity is FitmetrixEntity.FmxEnabled,
        hideCancelledClasses = !settings.showCanceledClasses
    )
}
