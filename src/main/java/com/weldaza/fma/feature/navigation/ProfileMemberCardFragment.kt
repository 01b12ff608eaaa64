/*
 * Shows the member card. It loads the More tab's items through MoreViewModel and maps them to
 * MenuItem2. It takes the first Barcode item and puts its label and a barcode image, built from
 * its data and format, into the card layout.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.model.MenuItem2
import app.ui.binding.ItemMemberCardBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.imaging.BarcodeImageLoader
import mapping2.toMenuItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The member card (More's card row): the member's barcode among the rows MoreViewModel offers. */
class ProfileMemberCardFragment : Fragment(R.layout.item_member_card) {

    private val viewModel: MoreViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ItemMemberCardBinding.bind(view)
        viewModel.tabItems.observe(viewLifecycleOwner) { items ->
            items.map { it.toMenuItem(requireContext()) }.filterIsInstance<MenuItem2.Barcode>().firstOrNull()?.let { card ->
                binding.memberCardTitle.text = card.label
                BarcodeImageLoader.load(binding.memberCardBarcode, card.data, card.format)
            }
        }
        viewModel.fetchData()
    }
}
