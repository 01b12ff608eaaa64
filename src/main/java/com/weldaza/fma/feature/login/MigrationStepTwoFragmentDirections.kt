/*
 * Builds the navigation action from migration step two back to the login screen, carrying an
 * optional user email.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R

class MigrationStepTwoFragmentDirections {
    private data class ActionMigrationStepTwoFragmentToLoginFragment(
        val userEmail: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_migrationStepTwoFragment_to_loginFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // A null email is still written, so the "userEmail" key is always present in the
            // bundle.
            result.putString("userEmail", this.userEmail)
            return result
        }
    }

    companion object {
        fun actionToLoginFragment(userEmail: String?): NavDirections =
            ActionMigrationStepTwoFragmentToLoginFragment(userEmail)
    }
}
