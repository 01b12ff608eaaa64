package com.weldaza.fma.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Decides at start whether the studio geofences are registered. */
object RequiredFieldsInteractor {
    /** Geofences need notifications on and the location permission granted. */
    fun shouldRegisterGeofences(context: Context): Boolean =
        NotificationSettings.isEnabled(context) &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
