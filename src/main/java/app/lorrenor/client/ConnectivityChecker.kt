package app.lorrenor.client

import android.content.Context
import com.weldaza.fma.core.data.remote.service.DefaultClientConfig

/** Whether the device currently has a network connection with internet access. */
object ConnectivityChecker {
    /**
     * Builds a new DefaultClientConfig on every call.
     */
    @JvmStatic
    fun isOnline(context: Context): Boolean = DefaultClientConfig(context).isConnected()

    /**
     * A null context counts as offline instead of throwing.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = context != null && isOnline(context)
}
