/*
 * Shows one staff member's details by binding the StaffDetail layout to StaffDetailViewModel and
 * asking it to load, using the staffId and siteId navigation arguments once the view exists. The
 * toolbar title follows the view model's title LiveData. A true retry signal from its feedback
 * view model repeats the same load. The toolbar's back action finishes the hosting activity.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.weldaza.chiseledgym.R
import com.weldaza.fma.views.fragments.FMAFragment
import app.ui.binding.StaffDetailBinding
import navigation.withBackButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class StaffDetailFragment : FMAFragment() {

    private val args: StaffDetailFragmentArgs by navArgs()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; observers use safe calls for this reason.
     */
    private var binding: StaffDetailBinding? = null

    private val viewModel: StaffDetailViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StaffDetailBinding.inflate(inflater)
        binding?.run {
            this.viewModel = this@StaffDetailFragment.viewModel
            this.lifecycleOwner = viewLifecycleOwner

            setupToolbar(header.appToolbar)
        }

        // The !! relies on the assignment just above, which nothing in between clears.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so recreating the view, for example on a configuration
        // change, starts a new load.
        viewModel.loadStaff(args.staffId, args.siteId)
        viewModel.title.observe(viewLifecycleOwner) { binding?.header?.appToolbar?.title = it }

        // Only a true value reloads, and the reload reuses the same navigation arguments as the
        // first load.
        viewModel.feedbackViewModel.retryTrigger.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.loadStaff(args.staffId, args.siteId)
            }
        }
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        toolbar?.run {
            setupWithNavController(findNavController())
            // The back action passed here finishes the whole hosting activity.
            withBackButton {
                activity?.finish()
            }

            navigationContentDescription = getString(R.string.back)
        }
    }
}
