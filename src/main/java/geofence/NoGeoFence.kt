package geofence

/**
 * Stand-in for the device's geofencing (Play services location isn't on the classpath): this build
 * registers no geofences, so there is none to turn off and [disengage] calls back at once.
 */
class NoGeoFence : EngageGeoFence {
    /**
     * The callback runs on the caller's thread, before this returns.
     */
    override fun disengage(onDisengaged: () -> Unit) = onDisengaged()
}
