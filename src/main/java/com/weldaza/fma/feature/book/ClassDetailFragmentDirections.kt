/*
 * Builds the navigation actions that lead away from the class detail screen. The companion
 * factories return private data classes. Each one supplies its action id and packs its fields into
 * a Bundle under fixed keys that the destination must read back with the same names. Object
 * arguments are stored as Parcelable or Serializable, chosen by a runtime check on the declared
 * class. If a class is neither, an exception is thrown when the arguments are built, not when the
 * action is created. Being data classes, two actions with equal fields compare equal.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.galrelor.domain.ClassTypeObject
import com.galrelor.syrenix.ui.param.ClassConfigurationAndroid
import com.galrelor.syrenix.ui.param.SiteConfigurationAndroid
import java.io.Serializable

/**
 * The private constructor means nothing creates an instance; callers use only the companion
 * functions.
 */
class ClassDetailFragmentDirections private constructor() {
  private data class ActionClassDetailToScheduleClassSignupFragment(
    val classData: ClassTypeObject
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_classDetail_to_scheduleClassSignupFragment

    /**
     * The casts below run only after isAssignableFrom has shown that the class implements the
     * target interface, so the warning does not apply.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tested first, so a type that implements both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
        result.putParcelable("classData", this.classData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
        result.putSerializable("classData", this.classData as Serializable)
      } else {
        // Thrown from getArguments, so the failure appears when navigation reads the arguments,
        // not when actionToScheduleClassSignup is called.
        throw UnsupportedOperationException(ClassTypeObject::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionClassDetailToStaffActivity(
    val staffId: Long,
    val siteId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_classDetail_to_staffActivity

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The keys here are snake_case, unlike "classData" above. The destination must use exactly
      // these strings.
      result.putLong("staff_id", this.staffId)
      result.putString("site_id", this.siteId)
      return result
    }
  }

  private data class ActionClassDetailToSyreNixFragment(
    val classConfiguration: ClassConfigurationAndroid,
    val clientId: String,
    val siteConfiguration: SiteConfigurationAndroid,
    val toolbarTitle: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_classDetail_to_syreNixFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Each configuration object gets its own check. If either class fails the check, the
      // exception is thrown and no Bundle is returned.
      if (Parcelable::class.java.isAssignableFrom(ClassConfigurationAndroid::class.java)) {
        result.putParcelable("class_configuration",
            this.classConfiguration as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ClassConfigurationAndroid::class.java))
          {
        result.putSerializable("class_configuration", this.classConfiguration as Serializable)
      } else {
        throw UnsupportedOperationException(ClassConfigurationAndroid::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Plain strings need no type check and are stored directly, between the two object
      // arguments.
      result.putString("client_id", this.clientId)
      if (Parcelable::class.java.isAssignableFrom(SiteConfigurationAndroid::class.java)) {
        result.putParcelable("site_configuration", this.siteConfiguration as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SiteConfigurationAndroid::class.java)) {
        result.putSerializable("site_configuration", this.siteConfiguration as Serializable)
      } else {
        throw UnsupportedOperationException(SiteConfigurationAndroid::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("toolbar_title", this.toolbarTitle)
      return result
    }
  }

  companion object {
    fun actionToScheduleClassSignup(classData: ClassTypeObject): NavDirections =
        ActionClassDetailToScheduleClassSignupFragment(classData)

    fun actionToStaffActivity(staffId: Long, siteId: String): NavDirections =
        ActionClassDetailToStaffActivity(staffId, siteId)

    fun actionToSyreNix(
      classConfiguration: ClassConfigurationAndroid,
      clientId: String,
      siteConfiguration: SiteConfigurationAndroid,
      toolbarTitle: String
    ): NavDirections = ActionClassDetailToSyreNixFragment(classConfiguration, clientId,
        siteConfiguration, toolbarTitle)

    /**
     * Has no arguments. ActionOnlyNavDirections returns an empty Bundle for this action id.
     */
    fun actionToProfileUpdate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_classDetail_to_profileUpdateCCFragment)
  }
}
