package com.weldaza.fma.feature.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.splash.SplashActivity
import galrirel.GalriRelState
import network.ApiException
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Signs in or up with a third-party OpenID provider: the provider's page opens in the browser and its
 * answer is exchanged for the app's token. A signed-in user goes on through the launcher.
 */
class GalriRelFragment : Fragment(R.layout.fragment_galri_rel) {

    private val viewModel: GalriRelViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Throws when the argument is missing or is not an OpenIdProvider.
        val provider = args.getSerializable("openIdProvider") as OpenIdProvider
        ViewCompat.requireViewById<TextView>(view, R.id.galriRelTitle).text = args.getString("title")

        // An error opens the error dialog with this screen's own arguments, so its retry can start
        // the same sign-in again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                GalriRelState.Success -> {
                    // The new task clears the stack, so back cannot return to the sign-in screens.
                    startActivity(Intent(requireContext(), SplashActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    requireActivity().finish()
                }
                // A cancelled sign-in returns to the screen before this one.
                GalriRelState.Cancelled -> findNavController().popBackStack()
                is GalriRelState.Error -> findNavController().navigate(
                    GalriRelFragmentDirections.actionGalriRelFragmentToGalriRelErrorDialogFragment(
                        R.string.sorry,
                        if (state.error is ApiException) R.string.generic_error_message_network_unavailable
                        else R.string.generic_error_message,
                        args
                    )
                )
                else -> Unit
            }
        }
        // Only on first creation, so recreating the screen does not start a second sign-in.
        if (savedInstanceState == null) {
            // Once the screen observes the state, which a failure at once would otherwise pass by
            view.post { viewModel.startThirdPartyLogin(provider, requireActivity().activityResultRegistry) }
        }
    }
}
