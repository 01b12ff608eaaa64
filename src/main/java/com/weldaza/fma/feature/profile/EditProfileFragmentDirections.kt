/*
 * Builds the navigation directions used to leave the edit-profile screen. The birthday date-picker
 * action carries five values packed into a Bundle, while the liability-waiver action carries only
 * an action id. The direction classes are private, so callers obtain them only through the
 * companion factory functions and handle them as plain NavDirections.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R

class EditProfileFragmentDirections private constructor() {
  private data class ActionEditProfileFragmentToBirthdayDatePickerDialog(
    public val minDateEpochSeconds: Long,
    public val maxDateEpochSeconds: Long,
    public val initialDateEpochSeconds: Long,
    public val selectedDateKey: String,
    public val showYearSelection: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_editProfileFragment_to_birthdayDatePickerDialog

    /**
     * A fresh Bundle is built on every call, with each property stored under a key spelled exactly
     * like its name, so the receiving destination must read those same five keys.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("minDateEpochSeconds", this.minDateEpochSeconds)
      result.putLong("maxDateEpochSeconds", this.maxDateEpochSeconds)
      result.putLong("initialDateEpochSeconds", this.initialDateEpochSeconds)
      result.putString("selectedDateKey", this.selectedDateKey)
      result.putBoolean("showYearSelection", this.showYearSelection)
      return result
    }
  }

  public companion object {
    public fun actionToBirthdayDatePickerDialog(
      minDateEpochSeconds: Long,
      maxDateEpochSeconds: Long,
      initialDateEpochSeconds: Long,
      selectedDateKey: String,
      showYearSelection: Boolean,
    ): NavDirections = ActionEditProfileFragmentToBirthdayDatePickerDialog(minDateEpochSeconds,
        maxDateEpochSeconds, initialDateEpochSeconds, selectedDateKey, showYearSelection)

    /**
     * ActionOnlyNavDirections returns the action id and an empty argument set, so the waiver
     * screen receives no values from here.
     */
    public fun actionToLiabilityWaiverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_editProfileFragment_to_liabilityWaiverFragment)
  }
}
