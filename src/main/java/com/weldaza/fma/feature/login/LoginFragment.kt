/*
 * Binds the sign-in form to LoginViewModel. The button validates both fields and starts login, and
 * a single observer of loginResult decides where each result leads. Success restarts the app
 * through SplashActivity, an identity error that names a legacy user opens migration, and other
 * errors fill the shared error text. The social buttons open GalriRelFragment and are shown or
 * hidden according to the owner's settings.
 */
package com.weldaza.fma.feature.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.login2.LoginResult
import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.CheckYourEmailDialog
import com.weldaza.fma.feature.splash.SplashActivity
import exceptions.IdentityErrorException
import auth5.ValidationResults
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign in with user name and password, or with a third-party provider; links to create an account,
 * reset the password and resend the verification e-mail. A signed-in user goes on through the launcher.
 */
class LoginFragment : Fragment(R.layout.fragment_login) {

    private val viewModel: LoginViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val username = ViewCompat.requireViewById<EditText>(view, R.id.username)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.password)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.loginError)
        // An address passed in as userEmail prefills the user name.
        arguments?.getString("userEmail")?.let { username.setText(it) }

        ViewCompat.requireViewById<Button>(view, R.id.signInButton).setOnClickListener {
            // Hides the last error before a new attempt.
            error.isVisible = false
            // Whatever the first failure is, the field shows the same missing-value text; an empty
            // list gives null, which clears the error.
            username.error = viewModel.validateUsername(username.text.toString())
                .firstOrNull()?.let { getString(R.string.validation_username_missing) }
            password.error = viewModel.validatePassword(password.text.toString())
                .firstOrNull()?.let { getString(R.string.validation_password_missing) }
            // Login starts even when a field failed. The observer ignores ValidationResults
            // errors, so in that case the field errors set here are the only feedback.
            viewModel.login(username.text.toString(), password.text.toString())
        }
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            when {
                // A Success carrying any other LoginResult matches no branch and changes nothing.
                result is Resource2.Success && result.data == LoginResult.AUTHORIZATION_SUCCESS -> {
                    // NEW_TASK with CLEAR_TASK drops the back stack, so Back cannot return to
                    // sign-in.
                    startActivity(Intent(requireContext(), SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    requireActivity().finish()
                }
                // This branch must stay above the general Error branch, which would otherwise show
                // these errors.
                result is Resource2.Error && result.throwable is ValidationResults -> Unit
                result is Resource2.Error -> {
                    val identityError = (result.throwable as? IdentityErrorException)?.error
                    val legacyUser = identityError?.legacyUser
                    // A legacy user goes to migration; otherwise the identity message is shown, or
                    // the generic text when there is none.
                    if (legacyUser != null) {
                        findNavController().navigate(
                            LoginFragmentDirections.actionLoginFragmentToMigrationStepOneFragment(legacyUser)
                        )
                    } else {
                        error.text = identityError?.message ?: getString(R.string.generic_error_message)
                        error.isVisible = true
                    }
                }
            }
        }

        ViewCompat.requireViewById<View>(view, R.id.forgotPassword).setOnClickListener {
            viewModel.forgotPasswordUri?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
        }
        ViewCompat.requireViewById<View>(view, R.id.resendVerificationEmail).setOnClickListener {
            val email = username.text.toString()
            // The user name field is taken as the address, and each tap starts its own request and
            // observer.
            viewModel.sendVerificationEmail(email).observe(viewLifecycleOwner) { sent ->
                if (sent is Resource2.Success) {
                    CheckYourEmailDialog.newInstance(email).show(childFragmentManager, "checkYourEmail")
                } else if (sent is Resource2.Error) {
                    error.text = sent.throwable.message ?: getString(R.string.generic_error_message)
                    error.isVisible = true
                }
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.createAccountLink).setOnClickListener {
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToCreateAccountLandingFragment())
        }

        val apple = ViewCompat.requireViewById<View>(view, R.id.continueWithAppleButton)
        val google = ViewCompat.requireViewById<View>(view, R.id.continueWithGoogleButton)
        val facebook = ViewCompat.requireViewById<View>(view, R.id.continueWithFacebookButton)
        apple.setOnClickListener { signInWith(OpenIdProvider.APPLE) }
        google.setOnClickListener { signInWith(OpenIdProvider.GOOGLE) }
        facebook.setOnClickListener { signInWith(OpenIdProvider.FACEBOOK) }
        // The buttons keep their layout visibility until the settings load; each hide flag hides
        // its own button.
        viewModel.wapGlobalSettings.observe(viewLifecycleOwner) { settings ->
            if (settings is Resource2.Success) {
                apple.isVisible = !settings.data.hideAppleLogin
                google.isVisible = !settings.data.hideGoogleLogin
                facebook.isVisible = !settings.data.hideFacebookLogin
            }
        }
    }

    /**
     * The sign-in string becomes GalriRelFragment's title.
     */
    private fun signInWith(provider: OpenIdProvider) {
        findNavController().navigate(
            LoginFragmentDirections.actionLoginFragmentToGalriRelFragment(provider, getString(R.string.sign_in))
        )
    }
}
