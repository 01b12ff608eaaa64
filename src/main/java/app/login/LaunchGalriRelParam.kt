package app.login

import androidx.activity.result.ActivityResultRegistry
import com.galrelor.connect.utils.OpenIdProvider

/** Starts a third-party sign-in with [provider], launching its activity through [activityResultRegistry]. */
class LaunchGalriRelParam(
    val provider: OpenIdProvider,
    val activityResultRegistry: ActivityResultRegistry
)
