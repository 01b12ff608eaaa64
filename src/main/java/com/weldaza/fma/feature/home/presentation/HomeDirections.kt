/*
 * Builds the navigation requests the home screen uses to open its destinations. Each private class
 * pairs one fixed action id with a Bundle of its constructor values. The companion factory is the
 * only way callers can create them, and it returns the plain NavDirections interface. equals and
 * hashCode compare the argument values, so two requests built from the same inputs count as equal.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import java.io.Serializable

/**
 * Has no state of its own; it only scopes the private direction classes and the factory that
 * creates them.
 */
class HomeDirections {
  /**
   * The three values go into the Bundle under the keys "classInstanceId", "siteId" and
   * "isEnrollment", and the destination must read exactly these keys.
   */
  private class ActionToClassDetails(
    private val classInstanceId: Long,
    private val siteId: Long,
    private val isEnrollment: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_classDetailsActivity

    /**
     * Builds a new Bundle on every call, so changes a caller makes to the returned Bundle never
     * reach this object.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("classInstanceId", this.classInstanceId)
      result.putLong("siteId", this.siteId)
      result.putBoolean("isEnrollment", this.isEnrollment)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing runtime classes rejects null, because null?.javaClass is null, and it also
      // rejects any other direction type that holds the same values.
      if (other?.javaClass != javaClass) return false
      other as ActionToClassDetails
      if (classInstanceId != other.classInstanceId) return false
      if (siteId != other.siteId) return false
      if (isEnrollment != other.isEnrollment) return false
      return true
    }

    /**
     * Combines the fields with the usual 31 multiplier; for example, ids 1 and 2 with isEnrollment
     * true give (1*31+2)*31+1 = 1024.
     */
    override fun hashCode(): Int = (classInstanceId.hashCode() * 31 + siteId.hashCode()) * 31 + (if (isEnrollment) 1 else 0)

    override fun toString(): String {
      return "ActionNavigationHomeToClassDetailsActivity(classInstanceId=$classInstanceId, siteId=$siteId, isEnrollment=$isEnrollment)"
    }
  }

  /**
   * Carries only the two ids under "appointmentVisitId" and "siteId"; this destination gets no
   * enrollment flag.
   */
  private class ActionToAppointmentDetails(
    private val appointmentVisitId: Long,
    private val siteId: Long,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_appointmentDetailsActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("appointmentVisitId", this.appointmentVisitId)
      result.putLong("siteId", this.siteId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false
      other as ActionToAppointmentDetails
      if (appointmentVisitId != other.appointmentVisitId) return false
      if (siteId != other.siteId) return false
      return true
    }

    /**
     * For example, appointmentVisitId 5 and siteId 3 hash to 5*31+3 = 158.
     */
    override fun hashCode(): Int = appointmentVisitId.hashCode() * 31 + siteId.hashCode()

    override fun toString(): String {
      return "ActionNavigationHomeToAppointmentDetailsActivity(appointmentVisitId=$appointmentVisitId, siteId=$siteId)"
    }
  }

  /**
   * videoId may be null, and the null is passed on to the destination as it is.
   */
  private class ActionToVideoDetails(
    private val videoId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_videoDetailsActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key here is "video_id" in snake case, unlike the camel-case keys the other directions
      // use, so the receiver must match it exactly.
      result.putString("video_id", this.videoId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false
      other as ActionToVideoDetails
      if (videoId != other.videoId) return false
      return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so a null videoId does not throw.
     */
    override fun hashCode(): Int = videoId.hashCode()

    override fun toString(): String {
      return "ActionNavigationHomeToVideoDetailsActivity(videoId=$videoId)"
    }
  }

  private class ActionToAuthentication(
    private val launchMode: AuthenticationActivity.StartMode
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_authenticationActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Picks the Bundle method at runtime from the declared type of StartMode; every Java enum is
      // Serializable, so an enum that is not Parcelable takes the second branch.
      if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
        result.putParcelable("launchMode", this.launchMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
        result.putSerializable("launchMode", this.launchMode as Serializable)
      } else {
        // The exception is thrown only when the arguments are read, not when the direction is
        // created.
        throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false
      other as ActionToAuthentication
      if (launchMode != other.launchMode) return false
      return true
    }

    override fun hashCode(): Int = launchMode.hashCode()

    override fun toString(): String {
      return "ActionNavigationHomeToAuthenticationActivity(launchMode=$launchMode)"
    }
  }

  /**
   * resultListenerKey may be null, but breadcrumbRegion must not be; both travel as strings.
   */
  private class ActionToQuickPickerDialog(
    private val resultListenerKey: String?,
    private val breadcrumbRegion: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigationHome_to_quickPickerDialogFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("resultListenerKey", this.resultListenerKey)
      result.putString("breadcrumbRegion", this.breadcrumbRegion)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false
      other as ActionToQuickPickerDialog
      if (resultListenerKey != other.resultListenerKey) return false
      if (breadcrumbRegion != other.breadcrumbRegion) return false
      return true
    }

    /**
     * A null resultListenerKey adds 0, so only breadcrumbRegion decides the hash in that case.
     */
    override fun hashCode(): Int = resultListenerKey.hashCode() * 31 + breadcrumbRegion.hashCode()

    override fun toString(): String {
      return "ActionNavigationHomeToQuickPickerDialogFragment(resultListenerKey=$resultListenerKey, breadcrumbRegion=$breadcrumbRegion)"
    }
  }

  /**
   * The only public entry point; because the direction classes are private, callers can depend
   * only on NavDirections.
   */
  companion object ActionFactory {
    /**
     * isEnrollment defaults to false, so callers that leave it out request the non-enrollment
     * view.
     */
    fun toClassDetails(
      classInstanceId: Long,
      siteId: Long,
      isEnrollment: Boolean = false
    ): NavDirections {
      return ActionToClassDetails(classInstanceId, siteId, isEnrollment)
    }

    fun toAppointmentDetails(appointmentVisitId: Long, siteId: Long): NavDirections {
      return ActionToAppointmentDetails(appointmentVisitId, siteId)
    }

    fun toVideoDetails(videoId: String?): NavDirections {
      return ActionToVideoDetails(videoId)
    }

    /**
     * The action carries no arguments, so the destination receives an empty Bundle.
     */
    fun toVideoNav(): NavDirections = ActionOnlyNavDirections(R.id.action_navigationHome_to_video_nav)

    fun toAuthentication(launchMode: AuthenticationActivity.StartMode): NavDirections {
      return ActionToAuthentication(launchMode)
    }

    fun toQuickPicker(resultListenerKey: String?, breadcrumbRegion: String): NavDirections {
      return ActionToQuickPickerDialog(resultListenerKey, breadcrumbRegion)
    }

    /**
     * Like toVideoNav, this sends only the action id and no arguments.
     */
    fun toInitLocation(): NavDirections = ActionOnlyNavDirections(R.id.action_navigationHome_to_initLocationActivity)
  }
}
