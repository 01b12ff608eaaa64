/*
 * Sealed hierarchy of events split into four branches: the Idle singleton, spot states, booking
 * actions and live-stream states. Because every branch is sealed, a when over SpotEvent or any
 * branch can be exhaustive without an else, and a when used as an expression must handle any
 * subclass added here. Objects carry no data and compare by identity, while data classes compare
 * by their fields.
 */
package app.syrenix.state

import android.net.Uri
import app.visit.ClassEntity
import com.galrelor.syrenix.domain.ReservationId
import com.galrelor.syrenix.ui.param.ClassConfigurationAndroid
import com.galrelor.syrenix.ui.param.SiteConfigurationAndroid

sealed class SpotEvent {
    object Idle : SpotEvent()

    /**
     * SpotNotAvailable embeds a whole SyreNix value next to the class entity and calendar flag, so
     * one event carries all of them together.
     */
    sealed class SpotState : SpotEvent() {
        data class SyreNix(
            val classConfiguration: ClassConfigurationAndroid,
            val clientId: String,
            val siteConfiguration: SiteConfigurationAndroid,
            val toolbarTitle: String
        ) : SpotState()

        data class SpotNotAvailable(val syreNix: SyreNix, val classEntity: ClassEntity, val showCalendar: Boolean) :
            SpotState()

        data class SpotChanged(val spotNumber: String) : SpotState()
        /**
         * The reservation id here is nullable, so receivers must handle its absence.
         */
        data class ClassFull(val reservationId: ReservationId?) : SpotState()
        data class ClassWaitlist(val reservationId: ReservationId?) : SpotState()
    }

    /**
     * Actions mix payload-carrying data classes with data-free singletons; most payloads are the
     * ClassEntity the action refers to.
     */
    sealed class BookingAction : SpotEvent() {
        object Dismissed : BookingAction()
        data class BookMultiple(val classEntity: ClassEntity) : BookingAction()
        data class BookClass(val classEntity: ClassEntity) : BookingAction()
        data class BuyPass(val classEntity: ClassEntity) : BookingAction()
        data class RequestWaitlist(val classEntity: ClassEntity) : BookingAction()
        data class OpenFitmetrix(val fitmetrixView: FitmetrixView) : BookingAction()
        /**
         * spotNumber is nullable, so a success event may carry no spot.
         */
        data class BookingSuccess(
            val classEntity: ClassEntity,
            val showCalendar: Boolean,
            val spotNumber: String?
        ) : BookingAction()

        data class RequestWaitlistSuccess(val classEntity: ClassEntity) : BookingAction()
        /**
         * From here on every action is a singleton object with no payload.
         */
        object Loading : BookingAction()
        object Failed : BookingAction()
        object Closed : BookingAction()
        object Refreshed : BookingAction()
        object Cleared : BookingAction()
        object SignInRequired : BookingAction()
        object EarlyCancel : BookingAction()
        object LateCancel : BookingAction()
        object Cancelled : BookingAction()
        object LeaveWaitlist : BookingAction()
        object LeftWaitlist : BookingAction()
    }

    sealed class LiveStreamState : SpotEvent() {
        /**
         * Join carries the android.net.Uri to open; Stopped and Leave carry nothing.
         */
        data class Join(val liveStreamUrl: Uri) : LiveStreamState()
        object Stopped : LiveStreamState()
        object Leave : LiveStreamState()
    }
}
