package requests

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.weldaza.fma.Application

/**
 * Asks whether the app may use the device's location (its only user is CheckLocationPermission):
 * [onResult] gets true when the location permission is granted; [onError] gets what went wrong.
 */
class PendingChangesRequest(
    private val onResult: (Boolean) -> Unit,
    private val onError: (Throwable) -> Unit
) {
    fun execute() {
        try {
            val permission = ContextCompat.checkSelfPermission(
                Application.getContext(), Manifest.permission.ACCESS_FINE_LOCATION
            )
            onResult(permission == PackageManager.PERMISSION_GRANTED)
        } catch (error: RuntimeException) {
            onError(error)
        }
    }
}
