/*
 * Builds the navigation directions out of the login screen to three destinations: create-account
 * landing, the GalriRel third-party login screen and migration step one. The companion factories
 * are the only way to create these actions. The landing action carries no arguments. The other two
 * private action classes pack their values into a Bundle only when the navigation component asks
 * for arguments. The provider and the migration param are stored as Parcelable or Serializable,
 * depending on which interface their declared class implements.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.galrelor.connect.utils.OpenIdProvider
import java.io.Serializable

public class LoginFragmentDirections private constructor() {
  private class ActionLoginFragmentToGalriRelFragment(
    private val openIdProvider: OpenIdProvider,
    private val title: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_loginFragment_to_galriRelFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The check looks at the declared class, not the runtime instance, so it resolves the same
      // way on every call. Parcelable is tried first, so a type that implements both interfaces is
      // stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
        result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
      } else {
        // This is thrown only when the arguments are requested, not when the action is created.
        throw UnsupportedOperationException(OpenIdProvider::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The "openIdProvider" and "title" keys must match the argument names that the GalriRel
      // destination reads.
      result.putString("title", this.title)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLoginFragmentToGalriRelFragment) return false
      if (openIdProvider != other.openIdProvider) return false
      if (title != other.title) return false
      return true
    }

    public override fun hashCode(): Int {
      // Mixing the provider and title hashes with multiplier 31 keeps the hash consistent with
      // equals, which compares both fields.
      var result = openIdProvider.hashCode()
      result = 31 * result + (title.hashCode())
      return result
    }

    public override fun toString(): String =
        "ActionLoginFragmentToGalriRelFragment(openIdProvider=${this.openIdProvider}, title=${this.title})"
  }

  private class ActionLoginFragmentToMigrationStepOneFragment(
    private val param: MigrationParam
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_loginFragment_to_migrationStepOneFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Same Parcelable-then-Serializable order as the provider action. The "param" key must match
      // the migration destination's argument name.
      if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(MigrationParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLoginFragmentToMigrationStepOneFragment) return false
      if (param != other.param) return false
      return true
    }

    public override fun hashCode(): Int {
      // Using the hash of the single field keeps it consistent with equals, which compares only
      // param.
      val result = param.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionLoginFragmentToMigrationStepOneFragment(param=${this.param})"
  }

  public companion object {
    /**
     * This action passes no values, so ActionOnlyNavDirections supplies the action id with an
     * empty arguments Bundle.
     */
    public fun actionLoginFragmentToCreateAccountLandingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountLandingFragment)

    public fun actionLoginFragmentToGalriRelFragment(openIdProvider: OpenIdProvider,
        title: String): NavDirections = ActionLoginFragmentToGalriRelFragment(openIdProvider,
        title)

    public fun actionLoginFragmentToMigrationStepOneFragment(param: MigrationParam): NavDirections
        = ActionLoginFragmentToMigrationStepOneFragment(param)
  }
}
