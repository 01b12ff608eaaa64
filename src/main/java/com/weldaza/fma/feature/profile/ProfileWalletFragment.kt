/*
 * Shows the Wallet tab as one list built from a ConcatAdapter, with the ProfileRowAdapter rows
 * first and the purchases after them. Each successful paymentMethods result is a single list of
 * ProfileState values that feeds both adapters: row keeps the cards, balances and add-card
 * prompts, and the Purchase states go to the purchase adapter. The add-card button asks the view
 * model to check the required info. Its answer comes back through navigationEvents, which either
 * opens the add-card screen or prompts the user to edit the profile. Errors from every path appear
 * in the shared message view.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PurchaseItemBinding
import app.visit.PaymentMethod2
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import android.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.feature.profile.presentation.AddPaymentState
import com.weldaza.fma.feature.profile.presentation.DateItemState
import com.weldaza.fma.feature.profile.presentation.WalletAction
import com.weldaza.fma.feature.profile.presentation.WalletItemState
import com.weldaza.fma.feature.profile.presentation.mapper.toMessageItem
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.mapper.toDateItem
import com.weldaza.fma.feature.profile.presentation.mapper.toEmptyItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The profile's Wallet tab (ProfileWalletViewModel): the cards with a delete, the account balance, the purchases. */
class ProfileWalletFragment : Fragment(R.layout.fragment_profile_schedule) {
    private val viewModel: ProfileWalletViewModel by viewModel()
    private val rows = ProfileRowAdapter()
    private val purchases = PurchaseAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same list and message view ids as the Schedule tab, since both fragments
        // inflate fragment_profile_schedule.
        val list = view.findViewById<RecyclerView>(R.id.profileList)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ConcatAdapter(rows, purchases)
        viewModel.paymentMethods.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource2.Success -> {
                    // row returns null for Purchase and other unmapped states, and mapNotNull
                    // drops them, so no item is listed in both adapters.
                    rows.rows = result.data.mapNotNull(::row)
                    purchases.items = result.data.filterIsInstance<ProfileState.Purchase>().map { it.toDateItem() }
                }
                is Resource2.Error -> showError(result.throwable)
                else -> Unit
            }
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { state ->
            when (state) {
                AddPaymentState.ReadyState -> findNavController().navigate(R.id.addPaymentCardFragment)
                is AddPaymentState.AddPaymentRequiresFields ->
                    AlertDialog.Builder(requireContext()).setMessage(R.string.edit_profile_prompt).setPositiveButton(android.R.string.ok, null).show()
                else -> showError(IllegalStateException())
            }
        }
        viewModel.fetchPaymentMethods()
    }

    private fun showError(error: Throwable) {
        requireView().findViewById<TextView>(R.id.profileListMessage)!!.apply {
            text = error.message ?: getString(R.string.generic_error_message)
            isVisible = true
        }
    }

    private fun row(state: ProfileState): ProfileRowAdapter.Row? = when (state) {
        is ProfileState.PaymentMethodState -> when (val method = state.paymentMethodEntity) {
            is PaymentMethod2.StoredCreditCard -> card(method.id, method.cardType, method.maskedNumber)
            is PaymentMethod2.ProfileModelE -> card(method.id, method.cardType, method.maskedNumber)
            is PaymentMethod2.PaymentMethodError ->
                ProfileRowAdapter.Row(getString(R.string.profile_wallet_balance), detail = formatPrice(method.balance))
            is PaymentMethod2.GiftCard -> ProfileRowAdapter.Row(method.cardNumber, detail = formatPrice(method.balance))
            else -> null
        }
        is ProfileState.EmptyState -> addCard(state.toEmptyItem(requireContext()))
        is ProfileState.MessageState -> addCard(state.toMessageItem(requireContext()))
        else -> null
    }

    /** The add-card row: the studio's required-info check, then the add-card screen (AddPaymentCardFragment). */
    private fun addCard(item: WalletItemState) =
        ProfileRowAdapter.Row(item.title, item.message, action = (item.action as WalletAction.Action).text) { viewModel.checkAddPaymentRequiredInfo() }

    private fun card(id: String, cardType: String, lastFour: String) =
        ProfileRowAdapter.Row("$cardType •••• $lastFour", action = getString(R.string.profile_wallet_delete_card)) {
            // Only an Error result is shown; the loading callback is empty, and other results
            // change nothing here.
            viewModel.observeLoading(id) {}.observe(viewLifecycleOwner) { if (it is Resource2.Error) showError(it.throwable) }
        }

    /** The purchase rows (res/layout/purchase_item). */
    private class PurchaseAdapter : RecyclerView.Adapter<PurchaseAdapter.Holder>() {
        class Holder(val binding: PurchaseItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Assigning replaces the whole list and redraws every purchase row.
         */
        var items: List<DateItemState> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            PurchaseItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.purchase_item, parent, false))
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.purchaseName.text = items[position].title
            holder.binding.purchaseDate.text = items[position].date
            holder.binding.purchasePrice.text = items[position].amount
        }

        override fun getItemCount() = items.size
    }

    companion object {
        fun newInstance() = ProfileWalletFragment()
    }
}
