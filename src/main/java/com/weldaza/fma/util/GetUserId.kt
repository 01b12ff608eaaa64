package com.weldaza.fma.util

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Launcher checks on the device's location services. */
object GetUserId {
    /** The location dialog is required when the device's location services are off. */
    fun isLocationDialogRequired(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Checks only the device-wide location switch, not whether this app holds location
        // permission.
        return !LocationManagerCompat.isLocationEnabled(manager)
    }
}
