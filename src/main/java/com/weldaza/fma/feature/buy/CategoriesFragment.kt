/*
 * Shows the service categories that can be bought, switching on each start between a signed-in
 * list and a signed-out sign-in prompt. Categories arrive through BuyViewModel LiveData. A
 * successful load fills CategoriesAdapter, or shows an empty state if the list is empty. An error
 * shows a message with a refresh action. The toolbar's location selector opens
 * QuickPickerDialogFragment, and a successful pick reloads the categories. Tapping a category
 * launches BuyActivity for a result, and result code 555 shows a checkout success dialog. binding
 * is set in onViewCreated and cleared in onDestroyView, so every helper goes through binding?.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsAction
import category.toServiceCategory
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.view.setSafeClickListener
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.util.StaffVisitMapper
import com.weldaza.fma.util.ViewUtils
import app.ui.binding.CategoryListBinding
import app.visit.Category
import drawable.DrawableUtils
import errors.ApiException
import errors.PricingError
import logging.Logger
import navigation.setupWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import model.SelectionResult
import theme.ThemeUtils

class CategoriesFragment : Fragment(R.layout.fragment_categories), Toolbar.OnMenuItemClickListener,
    QuickPickerDialogFragment.Listener {

    /**
     * Non-null only between onViewCreated and onDestroyView; helpers use binding?.apply, so calls
     * outside that window do nothing.
     */
    private var binding: CategoryListBinding? = null
    internal val viewModel: BuyViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is assigned only at the end of this block; the observers below are still fine
        // because LiveData delivers only once the view lifecycle is started, after onViewCreated
        // returns.
        CategoryListBinding.bind(view).apply {
            toolbar.toolbar.apply {
                setupWithNavController(findNavController())
                inflateMenu(R.menu.menu_pos_categories)
                setOnMenuItemClickListener(this@CategoriesFragment)
            }

            // Pull-to-refresh passes true, while the initial load in updateSignInState and the
            // reload after a quick pick use the default argument.
            swipeContainer.setOnRefreshListener {
                viewModel.fetchCategories(true)
            }

            categoryList.let { recyclerView ->
                val context = recyclerView.context
                // The cast assumes the layout declares a LinearLayoutManager, and it throws
                // ClassCastException otherwise.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val dividerItemDecoration = DividerItemDecoration(
                    context,
                    layoutManager.orientation
                )
                recyclerView.addItemDecoration(dividerItemDecoration)

                recyclerView.adapter =
                    CategoriesAdapter(::itemClicked)
                viewModel.let { viewModel ->
                    viewModel.isLoading.observe(viewLifecycleOwner) { refreshing ->
                        swipeContainer.isRefreshing = refreshing
                    }
                    // findItem relies on inflateMenu having run above; without it the item would
                    // be null and this would throw.
                    viewModel.shouldShowLocationSelector.observe(viewLifecycleOwner) { visible ->
                        toolbar.toolbar.menu.findItem(R.id.locationSelector).isVisible = visible
                    }
                    // On success, an empty list calls updateEmptyState(true, null), which shows
                    // pricing unavailable. A non-empty list calls it with false, which shows the
                    // list and hides emptyLayout. Other states such as loading are ignored.
                    viewModel.categories.observe(viewLifecycleOwner) { result ->
                        when (result) {
                            is Resource.Success -> {
                                // adapter is nullable, and the safe cast skips setItems if it is
                                // not a CategoriesAdapter, though the empty state is still
                                // updated.
                                recyclerView.adapter.run {
                                    updateEmptyState(result.data.isEmpty())
                                    (this as? CategoriesAdapter)?.setItems(result.data)
                                }
                            }

                            is Resource.Error -> showError(result.throwable)
                            else -> {}
                        }
                    }
                }
            }

            binding = this
        }
    }

    /**
     * Only the location selector is consumed; any other item returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return if (item?.itemId == R.id.locationSelector) {
            // A new picker is created on each tap, so the listener has to be attached to every
            // instance before show.
            QuickPickerDialogFragment
                .newInstance(AnalyticsAction.quickPickerMode())
                .also {
                    it.setListener(this@CategoriesFragment)
                }
                .show(childFragmentManager, QUICK_PICKER_TAG)

            true
        } else false
    }

    /**
     * Any success refetches categories whatever was picked; a ReauthRequested selection is only
     * logged, and only when isRequested() is true.
     */
    override fun onQuickPickerResult(result: Resource<SelectionResult>) {
        when (result) {
            is Resource.Success -> {
                viewModel.fetchCategories()
                when (val data = result.data) {
                    is SelectionResult.ReauthRequested -> {
                        if (data.isRequested())
                            Logger.log("onQuickPickerResult: ReauthRequested.")
                    }
                    else -> {}
                }
            }

            is Resource.Error -> showError(result.throwable)
            else -> { }
        }
    }

    override fun onQuickPickerDismissed() {
        context?.let { StaffVisitMapper.onQuickPickerDismissed(it) }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    private val checkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only the custom code 555 shows the dialog; RESULT_OK, cancel and other codes do nothing.
        if (it.resultCode == CHECKOUT_SUCCEEDED_RESULT_CODE) {
            ViewUtils.setupCheckoutSucceededDialog(childFragmentManager, CHECKOUT_SUCCESS_TAG, null).show(
                childFragmentManager,
                CHECKOUT_SUCCESS_TAG
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so coming back from authentication after signing in switches the
        // view and loads categories.
        updateSignInState(viewModel.isAuthenticated())
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * disabled true hides the list and shows emptyLayout. The message depends on error:
     * ApiException gives network unavailable, PricingError or any other throwable gives pricing
     * didn't load with a refresh link, and null gives pricing unavailable with no action. disabled
     * false only flips the visibility.
     */
    private fun updateEmptyState(disabled: Boolean, error: Throwable? = null) {
        binding?.apply {
            categoryList.isVisible = !disabled
            emptyLayout.isVisible = disabled

            if (disabled) {
                when (error) {
                    is ApiException ->
                        showEmptyMessage(
                            emptyLayout.context.getString(
                                R.string.generic_error_message_network_unavailable
                            )
                        )

                    is PricingError ->
                        showEmptyMessage(
                            emptyLayout.context.getString(
                                R.string.sorry_pricing_didnt_load
                            )
                        )

                    null -> showPricingUnavailable()

                    else ->
                        showEmptyMessage(
                            emptyLayout.context.getString(
                                R.string.sorry_pricing_didnt_load
                            )
                        )
                }
            }
        }
    }

    /**
     * Turns the subheader into a refresh link: link text style, refresh icon tinted with
     * brandColorSecondary, and a tap that forces a reload.
     */
    private fun showEmptyMessage(message: String) {
        binding?.apply {
            emptyIcon.setImageDrawable(
                ThemeUtils.tintedDrawable(
                    root.context,
                    ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
                    R.drawable.ic_error,
                )
            )
            emptyHeader.text = message
            TextViewCompat.setTextAppearance(emptySubheader, R.style.Aurora_Body_BrandSecondary)
            emptySubheader.text = root.context.getString(R.string.refresh)
            emptySubheader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_refresh,
                0,
                0,
                0
            )
            // Runs after setCompoundDrawablesRelativeWithIntrinsicBounds so it tints the icon just
            // set.
            DrawableUtils.tintCompoundDrawables(
                emptySubheader.compoundDrawables,
                root.context,
                R.attr.brandColorSecondary
            )
            emptySubheader.setSafeClickListener {
                reloadCategories()
            }
        }
    }

    /**
     * Both empty states share the same views, so this undoes each subheader change
     * showEmptyMessage may have made: icon, click action and text style.
     */
    private fun showPricingUnavailable() {
        binding?.apply {
            emptyIcon.setImageDrawable(
                ThemeUtils.tintedDrawable(
                    root.context,
                    ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
                    R.drawable.ic_not_available,
                )
            )
            emptyHeader.setText(R.string.pricing_isnt_available)
            emptySubheader.setText(R.string.try_again_later)
            emptySubheader.setCompoundDrawables(null, null, null, null)
            // Replaces the refresh action with a no-op.
            emptySubheader.setSafeClickListener { }
            TextViewCompat.setTextAppearance(emptySubheader, R.style.Aurora_Subhead_Secondary)
        }
    }

    private fun updateSignInState(signedIn: Boolean) {
        binding?.apply {
            if (signedIn) {
                updateLoggedInState(true)

                with(categoryList) {
                    // A null adapter gives null == 0 as false, so the fetch is skipped; a list
                    // that already has items is not refetched on each start.
                    if (adapter?.itemCount == 0) {
                        viewModel.fetchCategories()
                    }
                }
            } else {
                // Each branch reassigns the sign-in and create-account click listeners whenever
                // the fragment starts while signed out.
                loggedOutState.header.setText(R.string.sign_in_to_browse_header)
                loggedOutState.signIn.setSafeClickListener {
                    findNavController()
                        .navigate(
                            BuyFragmentDirections.actionToAuthenticationActivity(
                                AuthenticationActivity.StartMode.LOGIN
                            )
                        )
                }
                loggedOutState.createAccount.setSafeClickListener {
                    findNavController()
                        .navigate(
                            BuyFragmentDirections.actionToAuthenticationActivity(
                                AuthenticationActivity.StartMode.CREATE_ACCOUNT
                            )
                        )
                }

                updateLoggedInState(false)
            }
        }
    }

    private fun updateLoggedInState(loggedIn: Boolean) {
        binding?.apply {
            // The two containers are always toggled as opposites, so exactly one is visible.
            loggedOutState.loggedOutState.isVisible = !loggedIn
            loggedInState.isVisible = loggedIn
        }
    }

    /**
     * Always passes true, so any error hides the list even if items were shown before.
     */
    private fun showError(throwable: Throwable) {
        updateEmptyState(true, throwable)
    }

    private fun reloadCategories() {
        viewModel.fetchCategories(true)
    }

    /**
     * Does nothing when the fragment is detached; otherwise the converted category goes to
     * BuyActivity under ARG_CATEGORY, and the result comes back through checkoutLauncher.
     */
    private fun itemClicked(category: Category) {
        context?.let {
            checkoutLauncher.launch(
                Intent(it, BuyActivity::class.java).apply {
                    putExtra(ARG_CATEGORY, category.toServiceCategory(it))
                }
            )
        }
    }

    companion object {
        /**
         * Used both to build the success dialog and as its fragment tag in childFragmentManager.
         */
        private const val CHECKOUT_SUCCESS_TAG =
            "success dialog tag"
        /**
         * Compared with the result code returned by the launched checkout activity.
         */
        private const val CHECKOUT_SUCCEEDED_RESULT_CODE = 555
        private const val QUICK_PICKER_TAG = "CategoriesFragment.QuickPickerDialogFragment"
        /**
         * The receiving activity must read the extra with this exact string.
         */
        private const val ARG_CATEGORY = "POSServicesFragment.ARG_CATEGORY"
    }
}
