/*
 * Models whether a spot is held and turns a reservation into an icon URL and a localized label;
 * Unreserved yields null for both.
 */
package com.weldaza.fma.feature.home.presentation

import android.content.Context
import com.weldaza.chiseledgym.R

sealed class SpotReservation {
    data class Reserved(
        private val spotNumber: String,
        private val groupName: String?,
        private val iconUrl: String?,
        private val isConfirmed: Boolean,
    ) : SpotReservation() {
        fun getGroupName(): String? = groupName
        fun getIconUrl(): String? = iconUrl
        fun getSpotNumber(): String = spotNumber
    }

    object Unreserved : SpotReservation()

    fun getSpotIconUrl(): String? {
        return if (this is Reserved) getIconUrl() else null
    }

    /**
     * For spot 12 in group A this formats the group-name string with both values; with a null
     * group it falls back to the spot-number-only string.
     */
    fun getDisplayLabel(context: Context): String? {
        var label: String? = null
        if (this is Reserved) {
            val groupName = getGroupName()
            if (groupName != null) {
                label = context.getString(R.string.label_spot_number_group_name, getSpotNumber(), groupName)
            }
            if (label == null) {
                label = context.getString(R.string.label_spot_number, getSpotNumber())
            }
        }
        return label
    }
}
