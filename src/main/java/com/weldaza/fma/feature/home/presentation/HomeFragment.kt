/*
 * Builds the Home tab's list from HomeViewModel.modules and pairs each module with an item view
 * model. Empty and upcoming-classes modules use view models held here; the rest come from
 * HomeViewModel, and modules it maps to null are dropped. Navigation from all three view models
 * goes to the NavController, and check-in outcomes show as a long toast. A visit found under
 * EXTRA_VISIT_CHECK_IN is checked in once, then the modules load.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.HomeAdapter
import app.visit.HomeState
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.home.presentation.viewmodel.DeepLinkNavigation
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NavigationRequest
import com.weldaza.fma.feature.home.presentation.viewmodel.NoUpcomingVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.model.Visit
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Home tab: the modules of the selected gym for the user (HomeAdapter), each opening its screens
 * through HomeDirections or the app's deep links. A check-in reminder's visit in the arguments is checked in.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {
    private val homeViewModel: HomeViewModel by viewModel()
    private val noUpcomingVisitViewModel: NoUpcomingVisitViewModel by viewModel()
    private val upcomingClassesViewModel: UpcomingClassesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = HomeAdapter(viewLifecycleOwner)
        ViewCompat.requireViewById<RecyclerView>(view, R.id.homeRecyclerView).adapter = adapter
        // mapNotNull leaves out modules that get no item view model, such as the unavailable
        // state.
        homeViewModel.modules.observe(viewLifecycleOwner) { modules ->
            adapter.submitList(modules.mapNotNull(::itemViewModel))
        }
        homeViewModel.navigation.observe(viewLifecycleOwner) { findNavController().navigate(it) }
        homeViewModel.message.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message ?: getString(R.string.checked_in), Toast.LENGTH_LONG).show()
        }
        noUpcomingVisitViewModel.deepLink.observe(viewLifecycleOwner) { findNavController().navigate(it) }
        upcomingClassesViewModel.deepLinkUri.observe(viewLifecycleOwner) { findNavController().navigate(it) }
        // The casts accept only a class-detail request for a visit; any other kind throws.
        upcomingClassesViewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            val request = (navigation as DeepLinkNavigation.ClassDetailNavigation).request as NavigationRequest.Visit
            findNavController().navigate(HomeDirections.toClassDetails(request.classInstanceId, request.locationId))
        }
        // The argument is removed before checking in, so a view recreated from the same arguments
        // does not check the visit in again.
        arguments?.getParcelable<Visit>(EXTRA_VISIT_CHECK_IN)?.let { visit ->
            arguments?.remove(EXTRA_VISIT_CHECK_IN)
            homeViewModel.checkIn(visit.location?.siteId.toString(), visit.id)
        }
        // Loads without refresh each time the view is created; HomeViewModel cancels any earlier
        // load first.
        homeViewModel.loadModules()
    }

    /**
     * The upcoming-classes view model gets this module's data posted each time the list is
     * rebuilt.
     */
    private fun itemViewModel(module: HomeState) = when (module) {
        is HomeState.EmptyState -> noUpcomingVisitViewModel
        is HomeState.UpcomingClasses -> upcomingClassesViewModel.apply { postUpcomingClasses(module) }
        else -> homeViewModel.itemViewModel(module)
    }

    private companion object {
        const val EXTRA_VISIT_CHECK_IN = "AlarmReceiver.EXTRA_VISIT_CHECK_IN"
    }
}
