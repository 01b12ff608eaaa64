/*
 * Logs the action of each broadcast it receives.
 */
package com.weldaza.fma.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

/** Receives the launcher's "com.weldaza.chiseledgym.GEOFENCE_REGISTER" broadcast. */
class GeofenceRegistrationReceiver : BroadcastReceiver() {
    /**
     * Nothing but the action is read; extras are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug("GeofenceRegistrationReceiver: ${intent.action}")
    }
}
