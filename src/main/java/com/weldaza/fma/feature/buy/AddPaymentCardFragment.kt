/*
 * Reads four card fields, builds a ConnectCreditCardPaymentAddRequest and submits it through
 * SalesApi for the selected location's site. On success it purges the cached payment methods, sets
 * the CARD_ADDED fragment result and pops back. On failure the error view shows the mapped error
 * message, or the checkout-failed string when there is none.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.lorrenor.client.ErrorResponseMapper
import app.sales.SalesApi
import com.galrelor.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks a client whom the studio bills and who has no card on file for one, and stores it with the Payments
 * API; the cached payment methods are purged and the services screen selects its item again.
 */
class AddPaymentCardFragment : Fragment(R.layout.fragment_add_payment_card) {

    internal val viewModel: BuySettingsViewModel by viewModel()
    private val getSelectedLocation: GetSelectedLocation by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With !!, a layout that lacks these ids fails straight away with a NullPointerException.
        val error = view.findViewById<TextView>(R.id.addCardError)!!
        // Reads a field's text at the moment of the click, not when the view is created.
        fun text(id: Int) = view.findViewById<EditText>(id)!!.text.toString()
        view.findViewById<View>(R.id.addCard)!!.setOnClickListener {
            val card = ConnectCreditCardPaymentAddRequest(
                text(R.id.cardNumber), text(R.id.cardHolder), text(R.id.cardExpMonth), text(R.id.cardExpYear)
            )
            viewLifecycleOwner.lifecycleScope.launch {
                // The selected location is looked up on every tap inside the coroutine, so each
                // request uses the location selected at that moment.
                val siteId = getSelectedLocation.findSelectedLocation().siteId.toInt()
                SalesApi.addCreditCardPayment(siteId, card, {
                    // The cache is purged first, then the result is set, and the screen pops last.
                    viewModel.purgeCachedPaymentMethods()
                    setFragmentResult(CARD_ADDED, Bundle())
                    findNavController().popBackStack()
                }, { error.text = ErrorResponseMapper.mapError(it)?.message ?: getString(R.string.checkout_failed) })
            }
        }
    }

    companion object {
        /**
         * The key of the card-added fragment result; the result Bundle is empty, so only its
         * arrival carries meaning.
         */
        const val CARD_ADDED = "AddPaymentCardFragment.CARD_ADDED"
    }
}
