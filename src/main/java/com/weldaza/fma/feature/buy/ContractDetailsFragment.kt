/*
 * Shows a contract package that arrives as JSON under PosCheckoutFragment.ARG_PACKAGE: its name,
 * the sum of its items' sale prices, and its item names one per line. The sign button launches
 * ContractSignatureActivity with the contract's name. When that screen returns RESULT_OK with
 * signature bytes, the fragment navigates to the checkout. It passes along the same package JSON
 * from its own arguments, plus the signature. The launcher is registered as a property
 * initializer, during construction, as the activity result API requires before the fragment is
 * created.
 */
package com.weldaza.fma.feature.buy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage
import com.weldaza.chiseledgym.R
import json.JsonParser
import java.math.BigDecimal

/**
 * A contract of the services list (CheckoutAction.StartContractDetails): its name, its price and the catalog
 * items it holds. Sign takes the client's signature (ContractSignatureActivity); the checkout goes on with it.
 */
class ContractDetailsFragment : Fragment(R.layout.fragment_contract_details) {

    private val signContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val signature = result.data?.getByteArrayExtra(ContractSignatureActivity.EXTRA_SIGNATURE)
        // A cancelled signing, or a result without the signature extra, leaves the user on this
        // screen and sends nothing on.
        if (result.resultCode == Activity.RESULT_OK && signature != null) {
            findNavController().navigate(
                R.id.action_contractDetailsFragment_to_posCheckoutFragment,
                bundleOf(
                    PosCheckoutFragment.ARG_PACKAGE to requireArguments().getString(PosCheckoutFragment.ARG_PACKAGE),
                    PosCheckoutFragment.ARG_SIGNATURE to signature
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null parse result throws here, so this screen needs a valid package argument.
        val contract = JsonParser.fromJson(requireArguments().getString(PosCheckoutFragment.ARG_PACKAGE), CatalogPackage::class.java)!!
        view.findViewById<TextView>(R.id.contractName)!!.text = contract.name
        // Starts from zero and adds each item's sale price, so an empty package shows 0; items at
        // 10.50 and 4.25 show 14.75. toPlainString keeps the text out of exponent notation.
        view.findViewById<TextView>(R.id.contractPrice)!!.text =
            contract.items.fold(BigDecimal.ZERO) { sum, item -> sum + item.salePrice }.toPlainString()
        view.findViewById<TextView>(R.id.contractItems)!!.text = contract.items.joinToString("\n") { it.name }
        view.findViewById<View>(R.id.contractSign)!!.setOnClickListener {
            // Only the name travels to the signature screen; the package JSON stays in this
            // fragment's arguments and is read again when the result returns.
            signContract.launch(
                Intent(requireContext(), ContractSignatureActivity::class.java)
                    .putExtra(ContractSignatureActivity.EXTRA_NAME, contract.name)
            )
        }
    }
}
