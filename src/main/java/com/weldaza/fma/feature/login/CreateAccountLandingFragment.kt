package com.weldaza.fma.feature.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.CreateAccountLandingBinding
import app.visit.UserSettings
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.feature.common.view.setOnSingleClickListener
import com.galrelor.connect.utils.OpenIdProvider
import navigation.setCloseNavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Landing screen for the create account flow.
 * Offers sign-up with email or a social provider, and a link to sign in.
 */
class CreateAccountLandingFragment : Fragment(R.layout.fragment_create_account_landing) {

    private val viewModel: LoginScreenViewModel by viewModel()

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is kept local and captured by the listeners and the observer instead of
        // stored in a field, so no reference to it outlives this view.
        val binding = CreateAccountLandingBinding.bind(view)

        // Set up toolbar with a close action that finishes the activity
        val toolbar = binding.toolbarLayout.toolbar
        toolbar.title = getString(R.string.create_account)
        // Closing finishes the whole activity rather than popping the back stack; the safe call
        // skips this if the fragment is no longer attached.
        toolbar.setCloseNavigationAction {
            activity?.finish()
        }

        // Observe social button visibility from ViewModel
        viewModel.socialButtonState.observe(viewLifecycleOwner) { socialButtonState ->
            updateSocialButtons(binding, socialButtonState)
        }

        // Continue with email button - navigate to email sign up
        binding.continueWithEmailButton.setOnSingleClickListener {
            val action = SignupDirections.toEmailSignup()
            findNavController().navigate(action)
        }

        // Social button click handlers
        binding.continueWithAppleButton.setOnSingleClickListener {
            navigateToAccountForm(OpenIdProvider.APPLE)
        }

        binding.continueWithGoogleButton.setOnSingleClickListener {
            navigateToAccountForm(OpenIdProvider.GOOGLE)
        }

        binding.continueWithFacebookButton.setOnSingleClickListener {
            navigateToAccountForm(OpenIdProvider.FACEBOOK)
        }

        // Sign in link - underline and navigate to login
        binding.signInLink.paintFlags = binding.signInLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.signInLink.setOnSingleClickListener {
            val action = SignupDirections.toSignIn()
            findNavController().navigate(action)
        }

        // Set content description for studio logo
        binding.studioLogo.contentDescription =
            getString(R.string.studio_logo_narration, getString(R.string.app_name))
    }

    /**
     * Update social button visibility based on user settings.
     * All social buttons are hidden while loading.
     */
    private fun updateSocialButtons(binding: CreateAccountLandingBinding, socialButtonState: Resource<UserSettings>?) {
        // A null state or any state other than Success or Loading falls to the else branch, so the
        // buttons keep whatever visibility they last had, which is the layout default until a
        // first Success or Loading arrives.
        when (socialButtonState) {
            is Resource.Success -> {
                val userSettings = socialButtonState.data
                // isVisible = false sets GONE, so hidden providers take no space in the layout.
                binding.continueWithAppleButton.isVisible = !userSettings.hideAppleLogin
                binding.continueWithFacebookButton.isVisible = !userSettings.hideFacebookLogin
                binding.continueWithGoogleButton.isVisible = !userSettings.hideGoogleLogin
            }
            is Resource.Loading -> {
                // Hide social buttons while loading
                binding.continueWithAppleButton.isVisible = false
                binding.continueWithFacebookButton.isVisible = false
                binding.continueWithGoogleButton.isVisible = false
            }
            else -> {
                // Keep current visibility state for any other state
            }
        }
    }

    /**
     * Navigate to the account form with the specified provider.
     */
    private fun navigateToAccountForm(provider: OpenIdProvider) {
        // The account form receives the same title this screen shows in its toolbar.
        val title = getString(R.string.create_account)
        val action = SignupDirections.toAccountForm(provider, title)
        findNavController().navigate(action)
    }
}
