/*
 * Loads the class's floor plan through SyreNixService and adds one button per spot across all
 * sections, enabling only the available spots. Tapping a spot reserves it. A successful
 * reservation is sent to the parent fragment manager as a fragment result holding the reservation
 * id and spot key, and then the screen navigates up. A failure of either call shows the exception
 * message and is reported to SyreNixAnalytics.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics2.SyreNixAnalytics
import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.domain.SpotItem
import com.galrelor.syrenix.ui.param.ClassConfigurationAndroid
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The spot picker (syreNixFragment): the spots of the class's room layout; a tap on a free spot reserves it and
 * hands the reservation back to the class details (ClassDetailFragment.SPOT_RESULT_KEY); SyreNixAnalytics
 * records the room layout's view and the reservation.
 */
class SyreNixFragment : Fragment(R.layout.fragment_syrenix) {
    private val syreNixService: SyreNixService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing class_configuration argument throws here, while a missing client_id becomes an
        // empty string.
        val classConfiguration = requireArguments().getParcelable<ClassConfigurationAndroid>("class_configuration")!!
        val clientId = requireArguments().getString("client_id").orEmpty()
        ViewCompat.requireViewById<TextView>(view, R.id.syreNixTitle).text = requireArguments().getString("toolbar_title")
        val spots = ViewCompat.requireViewById<LinearLayout>(view, R.id.syreNixSpots)
        val message = ViewCompat.requireViewById<TextView>(view, R.id.syreNixMessage)
        // The view lifecycle scope cancels the fetch if the view is destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // RemoteCall returns only Success or Error, so this when covers every case.
            when (val floorPlan = RemoteCall.execute { syreNixService.fetchFloorPlan(classConfiguration.classId) }) {
                is Resource2.Success -> {
                    // Spots from all sections are flattened, in order, into a single column of
                    // buttons labelled with the spot number.
                    floorPlan.data.sections.flatMap { it.spots }.forEach { spot ->
                        spots.addView(Button(requireContext()).apply {
                            text = getString(R.string.label_spot_number, spot.number.toString())
                            // A spot with any status other than Available shows as a disabled
                            // button.
                            isEnabled = spot.status is SpotItem.Status.Available
                            setOnClickListener { reserve(spot, classConfiguration.classId, clientId, message) }
                        })
                    }
                    SyreNixAnalytics.trackRoomLayoutViewed()
                }
                is Resource2.Error -> {
                    message.text = floorPlan.throwable.message
                    // A null exception message is reported as an empty string.
                    SyreNixAnalytics.trackError(floorPlan.throwable.message.orEmpty())
                }
            }
        }
    }

    private fun reserve(spot: SpotItem, classId: String, clientId: String, message: TextView) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (val reservation = RemoteCall.execute { syreNixService.updateReservation(spot.key.value, classId, clientId) }) {
                is Resource2.Success -> {
                    SyreNixAnalytics.trackSpotReserved(spot.number)
                    // The result goes to the parent fragment manager under SPOT_RESULT_KEY and
                    // carries the reservation id and spot key for the listener there.
                    parentFragmentManager.setFragmentResult(ClassDetailFragment.SPOT_RESULT_KEY, bundleOf(
                        ClassDetailFragment.SPOT_RESULT_RESERVATION to reservation.data.id,
                        ClassDetailFragment.SPOT_RESULT_SPOT to spot.key.value
                    ))
                    // Navigating up after setting the result lets the listener receive it once the
                    // details screen is started again.
                    findNavController().navigateUp()
                }
                is Resource2.Error -> {
                    message.text = reservation.throwable.message
                    // Failed reservations are reported with the spot number and the raw message,
                    // which may be null.
                    SyreNixAnalytics.trackSpotReservedWithDetails(spot.number, reservation.throwable.message)
                }
            }
        }
    }
}
