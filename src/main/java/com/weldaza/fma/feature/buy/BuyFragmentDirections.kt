/*
 * Builds the navigation action that opens the authentication activity, packing the chosen start
 * mode into the argument bundle under the key "launchMode". Callers get it only through the
 * companion factory, because the class has a private constructor and its action type is private.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import java.io.Serializable

class BuyFragmentDirections private constructor() {
  private data class ActionCategoriesFragmentToAuthenticationActivity(
    public val launchMode: AuthenticationActivity.StartMode
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_categoriesFragment_to_authenticationActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not on the value, so every call takes the same
        // branch. Parcelable wins when both interfaces apply, and a type that implements neither
        // makes the call throw.
        if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
          result.putParcelable("launchMode", this.launchMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
          result.putSerializable("launchMode", this.launchMode as Serializable)
        } else {
          throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionToAuthenticationActivity(launchMode: AuthenticationActivity.StartMode): NavDirections =
        ActionCategoriesFragmentToAuthenticationActivity(launchMode)
  }
}
