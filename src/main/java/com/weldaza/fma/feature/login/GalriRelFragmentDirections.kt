/*
 * Builds the navigation directions from the GalriRel screen to its error dialog. The companion
 * factory is the only way to create the private action class. That class packs a title resource
 * id, a message resource id and a retry Bundle into the arguments that the navigation component
 * hands to the dialog. Its equality and hash combine all three values.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R

class GalriRelFragmentDirections private constructor() {
  companion object {
    public fun actionGalriRelFragmentToGalriRelErrorDialogFragment(
      dialogTitle: Int,
      dialogMessage: Int,
      retryArgs: Bundle
    ): NavDirections =
        ActionGalriRelFragmentToGalriRelErrorDialogFragment(dialogTitle, dialogMessage,
        retryArgs)
  }


  private class ActionGalriRelFragmentToGalriRelErrorDialogFragment(
    private val dialogTitle: Int,
    private val dialogMessage: Int,
    private val retryArgs: Bundle
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_galriRelFragment_to_galriRelErrorDialogFragment


    /**
     * These keys must match the argument names that the error dialog destination reads. retryArgs
     * can go in with putParcelable because Bundle itself implements Parcelable.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("dialogTitle", this.dialogTitle)
      result.putInt("dialogMessage", this.dialogMessage)
      result.putParcelable("retryArgs", retryArgs)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGalriRelFragmentToGalriRelErrorDialogFragment) return false
      if (dialogTitle != other.dialogTitle) return false
      if (dialogMessage != other.dialogMessage) return false
      // Bundle does not override equals, so two actions count as equal only when they share the
      // same retryArgs instance.
      if (retryArgs != other.retryArgs) return false
      return true
    }

    override fun hashCode(): Int {
      var result = this.dialogTitle
      // Fields are folded in with multiplier 31. For example, title 1 and message 2 give 31 * 1 +
      // 2 = 33 before the Bundle hash is added.
      result = 31 * result + this.dialogMessage
      result = 31 * result + retryArgs.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionGalriRelFragmentToGalriRelErrorDialogFragment(dialogTitle=${this.dialogTitle}, dialogMessage=${this.dialogMessage}, retryArgs=${this.retryArgs})"
  }
}
