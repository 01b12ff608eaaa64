/*
 * Passes tab of the profile. It observes the pass list state from PassesListViewModel, builds a
 * fresh PassesListAdapter for each Loaded state, and shows the error message on failure. Any pass
 * action opens the view model's deep link URI in an ACTION_VIEW intent.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.profile.presentation.PassItemAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The profile's Passes tab: the user's active and inactive passes (PassesListViewModel) in PassesListAdapter's rows. */
class PassesListFragment : Fragment(R.layout.fragment_profile_schedule) {
    private val viewModel: PassesListViewModel by viewModel()

    /** Held here: the adapter keeps only a weak reference to it. */
    private val onAction: (PassItemAction) -> Unit = {
        startActivity(Intent(Intent.ACTION_VIEW, viewModel.getDeepLinkUri()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.profileList)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        val message = view.findViewById<TextView>(R.id.profileListMessage)!!
        viewModel.getPassListState().observe(viewLifecycleOwner) { state ->
            message.isVisible = state is PassesListState.Error
            when (state) {
                is PassesListState.Loaded -> list.adapter =
                    PassesListAdapter(state.config.enableBuy, requireContext(), state.passes).apply { setListener(onAction) }
                is PassesListState.Error -> message.text = state.throwable.message
                PassesListState.Loading -> Unit
            }
        }
        viewModel.fetchViewConfig()
    }

    companion object {
        fun newInstance() = PassesListFragment()
    }
}
