/*
 * Converts remote location settings into the app's settings model. Most flags and values are
 * copied by name. Three comma-separated strings are split into lists, and the sort order text
 * becomes an enum constant.
 */
package app.mapper

import app.entity.SettingsRemote
import app.visit.LocationSettings
import app.visit.ServiceCategoryType

object SettingsMapper {
    /**
     * ServiceCategoryType.valueOf throws IllegalArgumentException unless servicesSortOrder exactly
     * matches a constant name, so unexpected server text fails the whole conversion instead of
     * defaulting.
     */
    fun toSettingsModel(settings: SettingsRemote): LocationSettings {
        // Each category id list splits on commas and drops empty pieces, so "1,,2," gives ["1",
        // "2"]; pieces are not trimmed, so "1, 2" keeps " 2". The deny list keeps only nonzero
        // pieces that parse as Int: "3,0,x, 5" becomes [3], because 0 is dropped and both "x" and
        // " 5" fail toIntOrNull.
        return LocationSettings(

            appointmentDescriptionLines = settings.appointmentDescriptionLines,
            appointmentsDaysAhead = settings.appointmentsDaysAhead,
            enableAddToCalendar = settings.enableAddToCalendar,
            enableAppointmentBooking = settings.enableAppointmentBooking,
            enableAppointments = settings.enableAppointments,
            enableBookMultiple = settings.enableBookMultiple,
            enableBuy = settings.enableBuy,
            enableCCPayments = settings.enableCCPayments,
            enableClassBooking = settings.enableClassBooking,
            enableClassReviews = settings.enableClassReviews,
            enableClasses = settings.enableClasses,
            enableCreateAccount = settings.enableCreateAccount,
            enableEditProfile = settings.enableEditProfile,
            enableEnrollmentBooking = settings.enableEnrollmentBooking,
            enableEnrollments = settings.enableEnrollments,
            enableGeoFence = settings.enableGeoFence,
            enableMembershipCard = settings.enableMembershipCard,
            enablePerkville = settings.enablePerkville,
            enableSingleDayEnrollments = settings.enableSingleDayEnrollments,
            enableSubscriberTabsAppointments = settings.enableSubscriberTabsAppointments,
            enableSubscriberTabsClasses = settings.enableSubscriberTabsClasses,
            enableSubscriberTabsEnrollments = settings.enableSubscriberTabsEnrollments,
            enableSubscriberTabsManagement = settings.enableSubscriberTabsManagement,
            enableWhatsHot = settings.enableWhatsHot,
            enabled = settings.enabled,
            feedbackEmail = settings.feedbackEmail,
            groupAppointmentPrograms2 = settings.groupAppointmentPrograms2,

            serviceCategoriesIdsFilter = settings.serviceCategoriesIdsFilter2
                .split(",")
                .filter { it.isNotEmpty() },

            serviceCategoriesIdsFilter2 = settings.serviceCategoriesIdsFilter
                .split(",")
                .filter { it.isNotEmpty() },

            showAppointmentLength = settings.showAppointmentLength,
            showBookFilter = settings.showBookFilter,
            showCanceledClasses = settings.showCanceledClasses,
            showClassCapacity = settings.showClassCapacity,
            showClassDuration = settings.showClassDuration,
            showClassRoomInformation = settings.showClassRoomInformation,
            showInstructorName = settings.showInstructorName,
            showMap = settings.showMap,
            showMembershipCardProfileInfo = settings.showMembershipCardProfileInfo,
            showUserPhoto = settings.showUserPhoto,
            geoFenceAlarmThresholdMin = settings.geoFenceAlarmThresholdMin,
            barcodeType = settings.barcodeType,
            servicesSortOrder = ServiceCategoryType.valueOf(settings.servicesSortOrder),
            groupAppointmentPrograms = settings.groupAppointmentPrograms,

            mboTabsDenyList = settings.mboTabsDenyList
                .split(",")
                .mapNotNull { it.toIntOrNull()?.takeIf { it != 0 } }

        )
    }
}
