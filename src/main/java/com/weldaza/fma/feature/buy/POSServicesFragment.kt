/*
 * Lists the catalog items and packages of one service category at the selected site, and turns a
 * tapped entry into the next buying step. The site id comes from GetSelectedLocation inside a
 * view-lifecycle coroutine. SalesApi then fetches entries filtered to the category and to online
 * sale, ordered by name. Taps go to PosServicesViewModel.itemSelected. Its CheckoutAction events
 * lead to the checkout, the contract details, the payment card screen or a profile dialog. When
 * the card screen reports CARD_ADDED, the view model is asked to reselect the current item so the
 * purchase can go on.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.CheckoutAction
import app.sales.SalesApi
import app.ui.binding.ItemTextBinding
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import json.JsonParser
import kotlinx.coroutines.launch
import odata.ODataQueryMapper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The services of the pricing category that CategoriesFragment opened BuyActivity with: a tap asks
 * PosServicesViewModel what comes before buying (a profile or card prompt) or opens the checkout (a contract's
 * details first).
 */
class POSServicesFragment : Fragment(R.layout.fragment_pos_services) {

    internal val viewModel: PosServicesViewModel by viewModel()
    private val getSelectedLocation: GetSelectedLocation by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's graph shows this screen once before BuyActivity sets it again with the category
        val category = arguments?.getSerializable(ARG_CATEGORY) as? ServiceCategory ?: return
        val message = view.findViewById<TextView>(R.id.servicesMessage)!!
        val list = view.findViewById<RecyclerView>(R.id.serviceList)!!
        list.layoutManager = LinearLayoutManager(view.context)

        // Observed with the view's lifecycle, so events stop with a destroyed view and reach a
        // recreated one.
        viewModel.checkoutActions.observe(viewLifecycleOwner, ::onCheckoutAction)
        // The card screen's result brings the flow back to the item whose billing prompt sent the
        // user there.
        setFragmentResultListener(AddPaymentCardFragment.CARD_ADDED) { _, _ -> viewModel.reselectCurrentItem() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so destroying the view cancels the lookup and
            // the request that follows.
            val siteId = getSelectedLocation.findSelectedLocation().siteId.toInt()
            // A single request is made, from 0 with PAGE_SIZE, so at most one page of entries is
            // listed. A null item list shows an empty list. A failed call shows the sorry message
            // and sets no adapter.
            SalesApi.getCatalogFeedByFilters(
                siteId, 0, PAGE_SIZE,
                ODataFilters(listOf("ServiceCategoryId eq ${category.id}", "SellOnline eq true")),
                ODataOrderBy(ODataQueryMapper.NAME),
                { feed -> list.adapter = ServicesAdapter(feed.items.orEmpty().toList()) },
                { message.setText(R.string.sorry_pricing_didnt_load) }
            )
        }
    }

    /**
     * Maps each checkout action to one destination. Items and packages travel as JSON strings
     * under PosCheckoutFragment's keys. A contract goes to ContractDetailsFragment first, which
     * later forwards the same ARG_PACKAGE to checkout together with the signature. Actions not
     * listed are ignored.
     */
    private fun onCheckoutAction(action: CheckoutAction) {
        when (action) {
            is CheckoutAction.StartItemCheckout -> findNavController().navigate(
                R.id.action_buyServicesFragmentPos_to_posCheckoutFragment,
                bundleOf(PosCheckoutFragment.ARG_ITEM to JsonParser.toJson(action.catalogItem))
            )
            is CheckoutAction.StartPackageCheckout -> findNavController().navigate(
                R.id.action_buyServicesFragmentPos_to_posCheckoutFragment,
                bundleOf(PosCheckoutFragment.ARG_PACKAGE to JsonParser.toJson(action.catalogPackage))
            )
            is CheckoutAction.StartContractDetails -> findNavController().navigate(
                R.id.action_buyServicesFragmentPos_to_contractDetailsFragment,
                bundleOf(PosCheckoutFragment.ARG_PACKAGE to JsonParser.toJson(action.catalogPackage))
            )
            is CheckoutAction.PromptForBilling ->
                findNavController().navigate(R.id.action_buyServicesFragmentPos_to_addPaymentCardFragment)
            is CheckoutAction.PromptForEditProfile -> prompt(R.string.edit_profile_prompt)
            is CheckoutAction.PromptForCallToCompleteProfile -> prompt(R.string.call_to_complete_profile_prompt)
            else -> {}
        }
    }

    /**
     * An information-only dialog; OK just dismisses it.
     */
    private fun prompt(message: Int) {
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    private inner class ServicesAdapter(private val items: List<CatalogItemOrPackageContainer>) :
        RecyclerView.Adapter<ServicesAdapter.Holder>() {

        inner class Holder(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val container = items[position]
            /**
             * A container holds an item or a package; the title takes the item's name, else the
             * package's.
             */
            holder.binding.itemTitle.text = container.item?.name ?: container.getPackage()?.name
            /**
             * The whole container goes to the view model, which picks the checkout action to emit.
             */
            holder.itemView.setOnClickListener { viewModel.itemSelected(container) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        const val ARG_CATEGORY = "POSServicesFragment.ARG_CATEGORY"
        /**
         * Upper bound on the entries requested for a category.
         */
        private const val PAGE_SIZE = 50
    }
}
