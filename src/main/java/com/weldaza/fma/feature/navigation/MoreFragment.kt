/*
 * Shows the More tab. The view model's tab items are mapped to MenuItem2 rows and handed to the
 * adapter, and open routes a tap on a row to a navigation action or, for sign-out, to the view
 * model. The toolbar's location selector is shown only when the view model allows it; it opens the
 * quick picker, and a successful pick runs fetchData again. A tooltip is made visible when its
 * state is SHOW and is reported as shown right away.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsAction
import app.model.MenuItem2
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTooltipState
import com.weldaza.fma.feature.navigation.domain.interactor.TooltipShownInteractor
import core.TooltipVisibility
import mapping2.toMenuItem
import mapping2.toPromosGroup
import model.SelectionResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The More tab: the rows GetMoreTabItems offers, drawn by LocationPickerAdapter; each row opens what
 * MoreFragmentDirections names. The toolbar's location selector opens the quick picker.
 */
class MoreFragment : Fragment(R.layout.fragment_more), QuickPickerDialogFragment.Listener {

    private val viewModel: MoreViewModel by viewModel()
    private val getMoreTooltipState: GetMoreTooltipState by inject()
    private val tooltipShown: TooltipShownInteractor by inject()
    /**
     * One adapter per fragment instance; each onViewCreated attaches it to the new RecyclerView.
     */
    private val adapter = LocationPickerAdapter()
    // The adapter holds the listener weakly
    private val itemClickListener: (MenuItem2) -> Unit = ::open

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<Toolbar>(view, R.id.toolbar).run {
            inflateMenu(R.menu.menu_pos_categories)
            setOnMenuItemClickListener { item ->
                (item.itemId == R.id.locationSelector).also { if (it) showQuickPicker() }
            }
            viewModel.shouldShowLocationSelector().observe(viewLifecycleOwner) { visible ->
                menu.findItem(R.id.locationSelector).isVisible = visible
            }
        }
        ViewCompat.requireViewById<RecyclerView>(view, R.id.moreList).adapter = adapter
        // The field is passed rather than a new lambda, so the weakly held listener stays
        // reachable as long as the fragment.
        adapter.setItemClickListener(itemClickListener)
        viewModel.tabItems.observe(viewLifecycleOwner) { items ->
            adapter.submitItems(items.map { it.toMenuItem(requireContext()) })
        }
        // tooltipShown is called in the same step that makes the tooltip visible.
        if (getMoreTooltipState() == TooltipVisibility.SHOW) {
            ViewCompat.requireViewById<View>(view, R.id.moreTooltip).isVisible = true
            tooltipShown()
        }
        // Called on every view creation, so returning to the tab reloads the items.
        viewModel.fetchData()
    }

    private fun open(item: MenuItem2) {
        val navController = findNavController()
        // One branch per MenuItem2 case. Empty opens the authentication screen in LOGIN mode, and
        // SignOut reloads the items once the view model's sign-out callback runs.
        when (item) {
            is MenuItem2.Barcode -> navController.navigate(MoreFragmentDirections.toProfileMemberCard())
            MenuItem2.Empty -> navController.navigate(
                MoreFragmentDirections.toAuthenticationActivity(AuthenticationActivity.StartMode.LOGIN)
            )
            is MenuItem2.WhatsHotItem -> navController.navigate(MoreFragmentDirections.toPromos(item.promosGroup.toPromosGroup()))
            is MenuItem2.Buy -> navController.navigate(MoreFragmentDirections.toBuyNav())
            is MenuItem2.Perkville -> navController.navigate(MoreFragmentDirections.toPerkville())
            is MenuItem2.Reviews -> navController.navigate(MoreFragmentDirections.toReviews())
            is MenuItem2.LocationInfo -> navController.navigate(MoreFragmentDirections.toContact())
            is MenuItem2.Notifications -> navController.navigate(MoreFragmentDirections.toNotifications())
            is MenuItem2.Settings -> navController.navigate(MoreFragmentDirections.toSettings())
            is MenuItem2.SignOut -> viewModel.signOut { viewModel.fetchData() }
        }
    }

    private fun showQuickPicker() {
        QuickPickerDialogFragment.newInstance(AnalyticsAction.quickPickerMode())
            .also { it.setListener(this) }
            .show(childFragmentManager, QUICK_PICKER_TAG)
    }

    override fun onQuickPickerResult(result: Resource2<SelectionResult>) {
        // Only a successful pick reloads; an error or any other state leaves the list as it is.
        if (result is Resource2.Success) viewModel.fetchData()
    }

    override fun onQuickPickerDismissed() {
    }

    companion object {
        /**
         * Tag under which the picker is added to childFragmentManager.
         */
        const val QUICK_PICKER_TAG = "MoreFragment.QuickPickerDialogFragment"
    }
}
