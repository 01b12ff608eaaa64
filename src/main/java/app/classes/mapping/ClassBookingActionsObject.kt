/*
 * Holds no state. Each method forwards to a ClassEntity extension or top-level function and
 * returns its result unchanged: bookingErrorMessage, primaryButtonText, cancelButtonText,
 * resolveBookingAction, resolveLiveStreamAction and toClassDateUi.
 */
package app.classes.mapping

import androidx.annotation.StringRes
import app.syrenix.state.ClassShareView
import app.syrenix.state.SpotEvent
import app.visit.ClassEntity
import settings.FitmetrixSettings

/** The button texts and actions of ClassBookingActions.kt under the names the class-detail screen uses. */
object ClassBookingActions {

    /**
     * Returns a string resource id.
     */
    @StringRes
    fun bookingMessage(classEntity: ClassEntity, isLoggedIn: Boolean): Int =
        classEntity.bookingErrorMessage(isLoggedIn)

    @StringRes
    fun primaryButtonText(classEntity: ClassEntity, isLoggedIn: Boolean, hasSpotSelection: Boolean): Int =
        classEntity.primaryButtonText(isLoggedIn, hasSpotSelection)

    /**
     * The secondary button's text comes from cancelButtonText.
     */
    @StringRes
    fun secondaryButtonText(classEntity: ClassEntity, isLoggedIn: Boolean, hasSpotSelection: Boolean): Int =
        classEntity.cancelButtonText(isLoggedIn, hasSpotSelection)

    fun primaryAction(classEntity: ClassEntity, fitmetrixSettings: FitmetrixSettings, clientId: String): SpotEvent =
        resolveBookingAction(classEntity, fitmetrixSettings, clientId)

    fun liveStreamAction(classEntity: ClassEntity): SpotEvent = resolveLiveStreamAction(classEntity)

    fun classSummary(classEntity: ClassEntity): ClassShareView = classEntity.toClassDateUi()
}
