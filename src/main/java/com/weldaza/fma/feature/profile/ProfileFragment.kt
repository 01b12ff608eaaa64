/*
 * Profile tab. A signed-out user sees only a sign-in button leading to the login screen. A
 * signed-in user gets the edit button, the tab pager and the header, which shows the display name
 * and, when the view model has one, the visit count. A failed authentication result shows its
 * message in the empty view. A deep link from the navigation arguments is passed on to the pager
 * adapter.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.binding.MainTabsBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import com.weldaza.fma.feature.profile.presentation.mapper.displayName
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Profile tab: the user's name and visit count (ProfileViewModel2) over the pager of ProfilePagerAdapter's tabs. */
class ProfileFragment : Fragment(R.layout.fragment_profile) {
    private val viewModel: ProfileEditViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MainTabsBinding.bind(view)
        binding.toolbar.toolbar.title = getString(R.string.navigation_tab_profile)
        val signIn = view.findViewById<View>(R.id.profileSignIn)!!
        // Returns early for signed-out users, so none of the observers below run, fetchData is not
        // called and the loading indicator stays hidden.
        if (!viewModel.isLoggedIn()) {
            binding.loadingIndicator.isVisible = false
            signIn.isVisible = true
            signIn.setOnClickListener {
                findNavController().navigate(
                    ProfileFragmentDirections.actionToAuthenticationActivity(AuthenticationActivity.StartMode.LOGIN)
                )
            }
            return
        }
        view.findViewById<View>(R.id.profileEdit)!!.isVisible = true
        view.findViewById<View>(R.id.profileEdit)!!.setOnClickListener { findNavController().navigate(R.id.editProfileFragment) }
        // NavController puts the launching deep-link intent into the arguments under
        // KEY_DEEP_LINK_INTENT; without a deep link this is null.
        val deepLink = arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data
        val adapter = ProfilePagerAdapter(requireContext(), deepLink, this)
        binding.tabViewPager.adapter = adapter
        // The mediator takes each tab's title from the adapter by position.
        TabLayoutMediator(binding.tabLayout, binding.tabViewPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()
        val name = view.findViewById<TextView>(R.id.profileName)!!
        val visitCount = view.findViewById<TextView>(R.id.profileVisitCount)!!
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.loadingIndicator.isVisible = it }
        viewModel.userInfo.observe(viewLifecycleOwner) { info ->
            when (info) {
                is Resource2.Success -> {
                    name.text = info.data.user.displayName()
                    val count = info.data.visitsCount
                    // Hidden unless the count is known, so a state without a count shows no stale
                    // number.
                    visitCount.isVisible = count is VisitsCountState.Count
                    if (count is VisitsCountState.Count) {
                        // The count picks the plural form and also fills the placeholder: 1 gives
                        // the singular string with "1", 5 the plural with "5".
                        visitCount.text = resources.getQuantityString(R.plurals.profile_visit_count, count.count, count.count)
                    }
                }
                else -> Unit
            }
        }
        viewModel.authResult.observe(viewLifecycleOwner) { error ->
            if (error is Resource2.Error) {
                binding.emptyView.emptyMessage.text = error.throwable.message
                binding.emptyView.root.isVisible = true
            }
        }
        viewModel.fetchData()
    }
}
