/*
 * Builds the navigation actions that leave the sign-up screen. toEmailSignup and toSignIn carry
 * only an action id. toAccountForm wraps the OpenID provider and a title in a NavDirections whose
 * Bundle is built anew on each getArguments call. The private constructor means callers only use
 * the companion's factories.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

public class SignupDirections private constructor() {
  private data class ToAccountForm(
    public val openIdProvider: OpenIdProvider,
    public val title: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.toAccountForm

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The class check picks the Bundle method: a Parcelable provider goes in with putParcelable,
      // otherwise a Serializable one with putSerializable. Any other type throws when the
      // arguments are read.
      if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
      } else {
        throw UnsupportedOperationException(OpenIdProvider::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("title", this.title)
      return result
    }
  }

  public companion object {
    public fun toEmailSignup(): NavDirections = ActionOnlyNavDirections(R.id.toEmailSignup)

    public fun toSignIn(): NavDirections = ActionOnlyNavDirections(R.id.toSignIn)

    public fun toAccountForm(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ToAccountForm(openIdProvider, title)
  }
}
