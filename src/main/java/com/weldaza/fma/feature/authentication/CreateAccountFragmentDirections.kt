/*
 * Provides the navigation action from account creation to login; actionToLogin wraps an optional
 * email in a private NavDirections tied to that action id.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R

class CreateAccountFragmentDirections private constructor() {
  private data class ActionCreateAccountFragmentToLoginFragment(val userEmail: String? = null) :
      NavDirections {
    override fun getActionId(): Int =
      R.id.action_createAccountFragment_to_loginFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // This is written even when null, so the bundle always has the key.
        result.putString("userEmail", this.userEmail)
        return result
    }
  }

  companion object {
    public fun actionToLogin(userEmail: String? = null): NavDirections =
        ActionCreateAccountFragmentToLoginFragment(userEmail)
  }
}
