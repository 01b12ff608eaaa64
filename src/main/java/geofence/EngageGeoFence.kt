package geofence

/** Turns off the geofences the app monitors; [onDisengaged] runs when they are off. */
interface EngageGeoFence {
    /**
     * NoGeoFence calls [onDisengaged] synchronously, before disengage returns.
     */
    fun disengage(onDisengaged: () -> Unit)
}
