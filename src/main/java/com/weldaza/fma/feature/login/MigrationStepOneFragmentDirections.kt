/*
 * Builds the navigation action from migration step one to step two. It packs a MigrationParam into
 * the argument bundle under the key "param". Callers get the action only through
 * actionToMigrationStepTwo.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import java.io.Serializable

class MigrationStepOneFragmentDirections {
    /**
     * As a data class, two actions holding equal params compare equal.
     */
    private data class ActionMigrationStepOneFragmentToMigrationStepTwoFragment(
        val param: MigrationParam
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_migrationStepOneFragment_to_migrationStepTwoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type check runs each time arguments are built. Parcelable is tried first,
            // Serializable is the fallback, and any other type makes getArguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                result.putParcelable("param", this.param)
            } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                result.putSerializable("param", this.param as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${MigrationParam::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        fun actionToMigrationStepTwo(param: MigrationParam): NavDirections =
            ActionMigrationStepOneFragmentToMigrationStepTwoFragment(param)
    }
}
