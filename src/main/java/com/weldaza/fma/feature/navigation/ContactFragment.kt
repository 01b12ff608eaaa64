/*
 * Shows the selected gym's contact details. Each value the GetSelectedGymInfo flow emits is
 * observed for the view's lifetime and written into the layout's text views, including the joined
 * address and a list of days with business hours.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import org.koin.android.ext.android.inject
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/** Location info (More): the selected location's contact info, with its business hours. */
class ContactFragment : Fragment(R.layout.fragment_contact) {

    private val getSelectedGymInfo: GetSelectedGymInfo by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSelectedGymInfo().asLiveData().observe(viewLifecycleOwner) { gym ->
            with(gym.contactInfo) {
                text(R.id.contactName, name)
                // Empty address parts are dropped, so a missing second line leaves no blank line:
                // "1 Main St" and "" give just "1 Main St".
                text(R.id.contactAddress, listOf(address, address2).filter { it.isNotEmpty() }.joinToString("\n"))
                text(R.id.contactPhone, phone)
                text(R.id.contactEmail, email)
                text(R.id.contactWebsite, website)
                val hours = listOf(businessHourMonday, businessHourTuesday, businessHourWednesday, businessHourThursday,
                    businessHourFriday, businessHourSaturday, businessHourSunday)
                // DayOfWeek.values() starts at MONDAY, matching the order of hours, so zip pairs
                // each day with its own hours. Days with empty hours are skipped, giving lines
                // like "Monday: 6-22".
                text(R.id.contactHours, DayOfWeek.values().zip(hours).filter { it.second.isNotEmpty() }.joinToString("\n") { (day, open) ->
                    "${day.getDisplayName(TextStyle.FULL, Locale.getDefault())}: $open"
                })
            }
        }
    }

    private fun text(id: Int, value: String) {
        // requireViewById throws if the id is not in the fragment's view.
        ViewCompat.requireViewById<TextView>(requireView(), id).text = value
    }
}
