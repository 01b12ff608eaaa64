/*
 * Runs a two-step sign-up driven by CreateAccountViewModel. Observers switch which views show for
 * each step. The continue button validates the e-mail and checks whether it already has an
 * account. The create button validates the remaining fields, builds an IdentityUser and submits
 * it. AccountFormErrors puts local and server field errors on the inputs, and every other failure
 * goes to one error text view. Both successful paths navigate to the login destination with the
 * e-mail.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.errors.ErrorException
import app.onboarding.steps.OnboardingStep
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.domain.UserExistence
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.IdentityUser
import signup.RegistrationError

/**
 * Create an account with e-mail: first the e-mail (an address that has an account goes to sign in),
 * then password, name and country. The new account signs in with its e-mail.
 */
class CreateAccountFragment : Fragment(R.layout.fragment_create_account) {

    private val viewModel: CreateAccountViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = ViewCompat.requireViewById<EditText>(view, R.id.email)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.password)
        val firstName = ViewCompat.requireViewById<EditText>(view, R.id.firstName)
        val lastName = ViewCompat.requireViewById<EditText>(view, R.id.lastName)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.createAccountError)
        val country = CountryPicker(ViewCompat.requireViewById<Spinner>(view, R.id.country))
        // The country error goes to its own TextView, which AccountFormErrors shows or hides
        // according to its text.
        val errors = AccountFormErrors(requireContext(), email, password, firstName, lastName,
            ViewCompat.requireViewById(view, R.id.countryError))

        // Step1 shows only the continue button and keeps the e-mail editable. Step2 shows the form
        // and locks the e-mail. Any other step hides both the form and the continue button.
        viewModel.step.observe(viewLifecycleOwner) { step ->
            ViewCompat.requireViewById<View>(view, R.id.accountForm).isVisible = step == OnboardingStep.Step2
            ViewCompat.requireViewById<View>(view, R.id.continueButton).isVisible = step == OnboardingStep.Step1
            email.isEnabled = step == OnboardingStep.Step1
        }
        // Only a loaded country list fills the picker; loading and error states leave the picker
        // as it is, and the view model picks the default country.
        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            if (countries is Resource2.Success) {
                country.show(countries.data, viewModel.findDefaultCountry(countries.data))
            }
        }

        ViewCompat.requireViewById<View>(view, R.id.continueButton).setOnClickListener {
            val address = email.text.toString()
            // The e-mail outcome, when it is not null, is the only entry. An empty list clears the
            // field errors and returns true, which lets the check go ahead.
            if (errors.show(listOfNotNull(viewModel.validateEmail(address)))) {
                viewModel.checkUser(address, {}) { result ->
                    when {
                        // Only NewUser moves on to Step2. Any other successful answer means the
                        // address has an account, so the user goes to login with that address.
                        result is Resource2.Success && result.data == UserExistence.NewUser -> viewModel.moveToStep2()
                        result is Resource2.Success -> findNavController().navigate(
                            CreateAccountFragmentDirections.actionToLogin(address)
                        )
                        else -> showError(error, getString(R.string.generic_error_message))
                    }
                }
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.createAccountButton).setOnClickListener {
            val outcomes = viewModel.validateAccountForm(password.text.toString(), firstName.text.toString(),
                lastName.text.toString(), country.selectedCode)
            // The account is submitted only when validation returns no outcomes.
            if (errors.show(outcomes)) {
                val user = IdentityUser(email.text.toString(), password.text.toString(), firstName.text.toString(),
                    lastName.text.toString(), country.selectedCode)
                viewModel.createUserAccount(user) {}.observe(viewLifecycleOwner) { created ->
                    when (created) {
                        is Resource2.Success -> findNavController().navigate(
                            CreateAccountFragmentDirections.actionToLogin(user.email)
                        )
                        is Resource2.Error -> {
                            // Only an ErrorException carries a RegistrationError; any other
                            // throwable leaves registration null and leads to the generic message.
                            val registration = (created.throwable as? ErrorException)?.error
                            if (registration is RegistrationError.InvalidFieldsError) {
                                // Server-reported invalid parameters go through the same field
                                // mapping as local validation.
                                errors.show(registration.invalidParameters)
                            }
                            // Only NoParametersError shows the account-exists message. Every other
                            // error, including the field errors above, also shows the generic
                            // message.
                            showError(error, getString(
                                if (registration == RegistrationError.NoParametersError) R.string.account_already_exists
                                else R.string.generic_error_message
                            ))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Sets the message and makes the view visible; nothing in this fragment hides it again.
     */
    private fun showError(view: TextView, message: String) {
        view.text = message
        view.isVisible = true
    }
}
