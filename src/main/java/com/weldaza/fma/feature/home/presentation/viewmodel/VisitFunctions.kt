package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import app.visit.HomeClass
import com.weldaza.fma.Application
import com.weldaza.fma.feature.home.presentation.SpotReservation
import entity.BookingStatus

// What an upcoming-class item (VisitViewModel) shows of its class.

class VisitPrimaryTextFunction : Function<HomeClass, String> {
    /**
     * Returns the class name as is.
     */
    override fun apply(input: HomeClass): String = input.name
}

/** A booked class can be checked in to. */
class VisitCheckInEnabledFunction : Function<HomeClass, Boolean> {
    /**
     * A waitlisted class cannot be checked in to; only Booked counts.
     */
    override fun apply(input: HomeClass): Boolean = input.bookabilityStatus is BookingStatus.Booked
}

/** A booking or a waitlist place can be cancelled. */
class VisitCancellableFunction : Function<HomeClass, Boolean> {
    override fun apply(input: HomeClass): Boolean =
        input.bookabilityStatus is BookingStatus.Booked || input.bookabilityStatus is BookingStatus.Waitlisted
}

/** The home API carries no count for an upcoming class, so no badge is shown. */
class VisitBadgeCountFunction : Function<HomeClass, Int> {
    override fun apply(input: HomeClass): Int = 0
}

/** The home API sends upcoming classes before anyone checks in to them. */
class VisitCheckedInFunction : Function<HomeClass, Boolean> {
    override fun apply(input: HomeClass): Boolean = false
}

/**
 * Null when no spot is reserved.
 */
class VisitActivityLabelFunction : Function<SpotReservation.Reserved?, String?> {
    override fun apply(input: SpotReservation.Reserved?): String? = input?.getDisplayLabel(Application.instance)
}

class VisitActivityVisibleFunction : Function<String?, Boolean> {
    /**
     * An empty label hides the spot as well as a null one.
     */
    override fun apply(input: String?): Boolean = !input.isNullOrEmpty()
}

class VisitActivityEnabledFunction : Function<SpotReservation.Reserved?, Boolean> {
    /**
     * Enabled for any reserved spot, even one whose empty label keeps it hidden.
     */
    override fun apply(input: SpotReservation.Reserved?): Boolean = input != null
}
