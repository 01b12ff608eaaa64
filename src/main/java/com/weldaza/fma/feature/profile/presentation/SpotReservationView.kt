package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.chiseledgym.R

/**
 * View model of a spot reservation.
 */
data class SpotReservationView(
    val spotNumber: String,
    val groupName: String?,
    val iconUrl: String?
) {

    /**
     * Get the display name for a spot, that is its number followed by its group.
     *
     * @param context Context from which to gather string resources
     * @return the user-display name for a spot
     */
    fun getDisplayName(context: Context): String {
        // With a group name, e.g. spot "12" in group "A", both go into the group format; otherwise
        // only the number is shown.
        return groupName?.let { context.getString(R.string.label_spot_number_group_name, spotNumber, it) }
            ?: context.getString(R.string.label_spot_number, spotNumber)
    }
}
