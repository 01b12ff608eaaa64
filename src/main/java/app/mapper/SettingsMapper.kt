package app.mapper

import app.entity.SettingsRemote
import app.visit.LocationSettings
import app.visit.ServiceCategoryType

object SettingsMapper {
    fun toSettingsModel(settings: SettingsRemote): LocationSettings {
        return LocationSettings(

            minTimeBeforeBooking = settings.minTimeBeforeBooking,
            maxTimeFromNowToBook = settings.maxTimeFromNowToBook,

            minTimeBeforeCancel = settings.minTimeBeforeCancel,

            bookByStaff = settings.bookByStaff,
            areWaitlistsEnabled = settings.areWaitlistsEnabled,
            bookByClass = settings.bookByClass,
            bookByService = settings.bookByService,

            maxTimeFromNowBeforeCancel = settings.maxTimeFromNowBeforeCancel,

            cancellationNoticePeriod = settings.cancellationNoticePeriod,
            locationName = settings.locationName,
            lateCancellation = settings.lateCancellation,
            pricingDescription = settings.pricingDescription,
            maxAdmissions = settings.maxAdmissions,
            maxAppointments = settings.maxAppointments,
            maxWaitlistEntries = settings.maxWaitlistEntries,
            shouldPromptNamesAtCheckout = settings.shouldPromptNamesAtCheckout,

            streetAddress1 = settings.streetAddress1,
            streetAddress2 = settings.streetAddress2,
            city = settings.city,
            state = settings.state,
            country = settings.country,
            postalCode = settings.postalCode,

            useContactCardForGifts = settings.useContactCardForGifts,
            requireUniqueEmailAddressSignup = settings.requireUniqueEmailAddressSignup,
            enableTaxOnBookAppointment = settings.enableTaxOnBookAppointment,
            enableTaxOnBookClass = settings.enableTaxOnBookClass,
            onlineBookingTaxRate = settings.onlineBookingTaxRate,

            defaultByServiceCategoryIds = settings.defaultByServiceCategoryIds
                .split(",")
                .mapNotNull { it.toIntOrNull()?.takeIf { it != 0 } },

            filterClassesByPromotionServices = settings.filterClassesByPromotionServices
                .split(",")
                .filter { it.isNotEmpty() },

            promptNotesAtCheckout = settings.promptNotesAtCheckout,
            setMaxFamilyBookings = settings.setMaxFamilyBookings,
            setMaxClientAdmissions = settings.setMaxClientAdmissions,
            setMaxClientAppointment = settings.setMaxClientAppointment,
            setMaxClientWaitlist = settings.setMaxClientWaitlist,
            setMaxClientFreeTrial = settings.setMaxClientFreeTrial,
            applyAdmissionsForFamily = settings.applyAdmissionsForFamily,
            validatePricingOnExit = settings.validatePricingOnExit,
            requireCityState = settings.requireCityState,
            enableEmailIntuitiveMappingRecurly = settings.enableEmailIntuitiveMappingRecurly,
            enableClientReviews = settings.enableClientReviews,
            enableCouponCodesForGifts = settings.enableCouponCodesForGifts,
            defaultServiceCategory = ServiceCategoryType.valueOf(settings.defaultServiceCategory),
            autoPricingApply = settings.autoPricingApply,
            bypassVisitAutoPricingOverrides = settings.bypassVisitAutoPricingOverrides

        )
    }
}
