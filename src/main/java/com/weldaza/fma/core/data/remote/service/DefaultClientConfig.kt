/*
 * Implements ConnectionState by reading the capabilities of the device's active network through
 * ConnectivityManager.
 */
package com.weldaza.fma.core.data.remote.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.data.repository.ConnectionState

/** Whether the device currently has a network connection with internet access. */
class DefaultClientConfig(private val context: Context) : ConnectionState {
    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities reported for it, the device counts as
        // disconnected.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // The device counts as connected only when the active network declares internet
        // capability.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
