/*
 * Maps each password requirement state to its drawable; a new state needs its own branch, since
 * this when has no else.
 */
package app.mapping

import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.login.presentation.PasswordRequirementState

fun PasswordRequirementState.getRequirementIcon(): Int {
    return when (this) {
        PasswordRequirementState.PRE_ERROR -> R.drawable.ic_requirement_pre_error
        PasswordRequirementState.ERROR -> R.drawable.ic_requirement_error
        PasswordRequirementState.VALID -> R.drawable.ic_requirement_success
    }
}
