/*
 * Puts one catalog item or package into the site's cart, shows the cart total and pays. The
 * arguments carry either ARG_ITEM or ARG_PACKAGE as JSON and, for a signed contract, the
 * ARG_SIGNATURE bytes. For a package, the signature is uploaded against the returned cart package
 * before the total is read. addedToCart is kept in the saved state so a recreated fragment does
 * not add the same entry again. Pay starts disabled and is enabled once a cart total has been
 * read. It then chains payment methods, adding the first method, and checkout, and on success
 * finishes the activity with a result code.
 */
package com.weldaza.fma.feature.buy

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.lorrenor.client.ErrorResponseMapper
import app.sales.SalesApi
import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import json.JsonParser
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Checkout of one catalog item or package: puts it in the cart (a contract with the signature that
 * ContractDetailsFragment took) and shows the cart's total; Pay applies the first payment method the
 * Payments API offers and checks the cart out. A checkout that goes through ends BuyActivity with the
 * result code CategoriesFragment waits for.
 */
class PosCheckoutFragment : Fragment(R.layout.fragment_pos_checkout) {

    internal val viewModel: PosCheckoutViewModel by viewModel()
    private val getSelectedLocation: GetSelectedLocation by inject()
    /**
     * Becomes true once the add request has been issued; carried across recreation through
     * STATE_ADDED_TO_CART.
     */
    private var addedToCart = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = JsonParser.fromJson(requireArguments().getString(ARG_ITEM), CatalogItem::class.java)
        val catalogPackage = JsonParser.fromJson(requireArguments().getString(ARG_PACKAGE), CatalogPackage::class.java)
        val signature = requireArguments().getByteArray(ARG_SIGNATURE)
        // Only a saved true restores the flag; a first start leaves it false.
        if (savedInstanceState?.getBoolean(STATE_ADDED_TO_CART) == true) addedToCart = true
        val total = view.findViewById<TextView>(R.id.checkoutTotal)!!
        val error = view.findViewById<TextView>(R.id.checkoutError)!!
        val pay = view.findViewById<Button>(R.id.checkoutPay)!!
        view.findViewById<TextView>(R.id.checkoutItem)!!.text = item?.name ?: catalogPackage?.name
        // Stays disabled until getCart returns a total, so Pay is offered only for a cart that has
        // been read.
        pay.isEnabled = false
        viewModel.purgeCachedPasses()

        viewLifecycleOwner.lifecycleScope.launch {
            val siteId = getSelectedLocation.findSelectedLocation().siteId.toInt()
            // One listener serves every request in the chain and writes the mapped error into the
            // error view.
            val failed = Response.ErrorListener { showError(error, it) }
            // Each add path below ends by calling this, so the total and the Pay button follow the
            // cart after the entry went in.
            val showCart = {
                SalesApi.getCart(siteId, { cart ->
                    total.text = getString(R.string.checkout_total, cart.cartTotal?.toPlainString())
                    pay.isEnabled = true
                }, failed)
            }
            // After recreation the entry is already in the cart, so only the total is read.
            if (addedToCart) {
                showCart()
            } else if (item != null) {
                SalesApi.addCatalogItemToCart(siteId, item, { showCart() }, failed)
            } else {
                // With no item a package must be present; the !! throws if neither argument was
                // set.
                SalesApi.addPackageToCart(siteId, AddPackageToCartRequest(catalogPackage!!.id), { cartPackage ->
                    if (signature == null) {
                        showCart()
                    } else {
                        SalesApi.uploadContractSignature(siteId, cartPackage.id, signature, { showCart() }, failed)
                    }
                }, failed)
            }
            // Set as soon as the requests are issued, before their callbacks run; a later
            // recreation reads the cart instead of adding.
            addedToCart = true
            pay.setOnClickListener {
                // Clears the message left by an earlier failed attempt before retrying.
                error.text = null
                SalesApi.getPaymentMethods(siteId, { methods ->
                    if (methods.isEmpty()) {
                        error.setText(R.string.checkout_failed)
                        return@getPaymentMethods
                    }
                    // Only the first method in the API's list is applied to the cart.
                    SalesApi.addPaymentMethodToCart(siteId, methods.first(), {
                        SalesApi.checkout(siteId, ConsumerCheckoutRequest(), {
                            // The result is set before finishing so the calling activity receives
                            // it.
                            requireActivity().setResult(CHECKOUT_SUCCEEDED_RESULT_CODE)
                            requireActivity().finish()
                        }, failed)
                    }, failed)
                }, failed)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves whether the entry went into the cart so onViewCreated can restore it.
        outState.putBoolean(STATE_ADDED_TO_CART, addedToCart)
    }

    private fun showError(view: TextView, error: VolleyError) {
        // Uses the server's message when the mapper finds one, else the generic checkout failure
        // text.
        view.text = ErrorResponseMapper.mapError(error)?.message ?: getString(R.string.checkout_failed)
    }

    companion object {
        const val ARG_ITEM = "catalogItem"
        const val ARG_PACKAGE = "catalogPackage"
        const val ARG_SIGNATURE = "contractSignature"
        private const val CHECKOUT_SUCCEEDED_RESULT_CODE = 555
        private const val STATE_ADDED_TO_CART = "addedToCart"
    }
}
