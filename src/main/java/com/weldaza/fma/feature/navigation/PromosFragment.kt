/*
 * Lists the promotions of one promo group. The group comes from the arguments. The promos are
 * fetched through GymService in a coroutine tied to the view's lifecycle, parsed from JSON by
 * PromoParser, and each title is added as a text row.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ItemTextBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.core.data.remote.service.GymService
import json.parsers.PromoParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject

/** What's hot (More's promotion rows): the promotions of the group in [ARG_PROMOS_GROUP], one row each. */
class PromosFragment : Fragment(R.layout.fragment_promos) {

    private val gymService: GymService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is required; a missing group throws here.
        val group = requireArguments().getParcelable<PromosGroup>(ARG_PROMOS_GROUP)!!
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.promosList)
        viewLifecycleOwner.lifecycleScope.launch {
            val promos = try {
                // A group without an id is requested as 0.
                PromoParser.getInstance().parsePromos(JSONObject(gymService.getPromos(group.id ?: 0L).string()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            promos.orEmpty().forEach { ItemTextBinding.inflate(layoutInflater, list, true).itemTitle.text = it.title }
        }
    }

    companion object {
        const val ARG_PROMOS_GROUP = "PromosFragment.ARG_PROMOS_GROUP"
    }
}
