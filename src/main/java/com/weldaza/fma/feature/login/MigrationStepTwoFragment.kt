/*
 * Takes the e-mail address and password for the new account, validates them, and sends the
 * completed MigrationParam to migrate. On success it returns to sign-in with the address. On error
 * it shows either an account-exists message or the generic one in the error text.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.errors.ErrorException
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.AccountFormErrors
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.RegistrationError

/** Second step of moving a legacy studio sign-in: the new account's e-mail and password; then sign in. */
class MigrationStepTwoFragment : Fragment(R.layout.fragment_migration_step_two) {

    private val viewModel: MigrationStepTwoViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same precondition as step one: a MigrationParam must be under param, or this throws.
        val param = requireArguments().getParcelable<MigrationParam>("param")!!
        val email = ViewCompat.requireViewById<EditText>(view, R.id.email)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.password)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.migrationError)
        val errors = AccountFormErrors(requireContext(), email = email, password = password)

        ViewCompat.requireViewById<View>(view, R.id.migrateButton).setOnClickListener {
            val address = email.text.toString()
            if (errors.show(viewModel.validateFields(address, password.text.toString()))) {
                // migrate returns its own LiveData, so each valid tap starts a new request and a
                // new observer.
                viewModel.migrate(param.copy(email = address, password = password.text.toString()))
                    .observe(viewLifecycleOwner) { migrated ->
                        when (migrated) {
                            is Resource2.Success -> findNavController().navigate(
                                MigrationStepTwoFragmentDirections.actionToLoginFragment(address)
                            )
                            is Resource2.Error -> {
                                // Only an ErrorException carrying NoParametersError counts as an
                                // existing account; any other throwable, or a null error, gives
                                // the generic text.
                                val conflict = (migrated.throwable as? ErrorException)?.error ==
                                    RegistrationError.NoParametersError
                                error.text = getString(
                                    if (conflict) R.string.account_already_exists else R.string.generic_error_message
                                )
                                error.isVisible = true
                            }
                            else -> Unit
                        }
                    }
            }
        }
    }
}
