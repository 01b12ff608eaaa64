/*
 * A single process-wide holder. The site and location ids go straight to SharedPreferences on
 * every read and write, while the client, account, location lists and settings live only in
 * memory. A value of 0 means "none" for both stored ids. saveLocation sets both ids,
 * getClientSelection and getSession read them back, and clearSelection or clearCredentials reset
 * them to 0.
 */
package credentials

import android.content.Context
import app.visit.WapLocationInfoEntity
import clientdata.ClientAccount
import com.galrelor.domain.Location
import com.weldaza.fma.Application
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.LocationMBOSettings

/**
 * Holds the signed-in client for this process, and the selected site and location, which the app's preferences
 * keep across process starts (as the credentials are kept), so that a start by a link has them.
 */
class CredentialsManager private constructor() {

    private var client: Client? = null
    private var clientAccount: ClientAccount? = null
    /**
     * Each read and write goes to the preferences with no caching. A key that was never written
     * reads as 0.
     */
    private var selectedSiteId: Int
        get() = prefs().getInt(SITE_KEY, 0)
        set(value) = prefs().edit().putInt(SITE_KEY, value).apply()
    private var selectedLocationId: Int
        get() = prefs().getInt(LOCATION_KEY, 0)
        set(value) = prefs().edit().putInt(LOCATION_KEY, value).apply()
    private var locations: List<Location> = emptyList()
    private var allLocations: List<com.weldaza.fma.model.Location> = emptyList()
    private var masterLocations: List<Location> = emptyList()
    private var masterLocationId: Int = 0
    private var primaryLocation: com.weldaza.fma.model.Location? = null
    private var locationMBOSettings: LocationMBOSettings? = null

    val siteId: Int
        get() = selectedSiteId

    fun getClient(): Client? = client

    fun setClient(client: Client?) {
        this.client = client
    }

    fun getClientAccount(): ClientAccount? = clientAccount

    fun storeAccount(account: ClientAccount) {
        clientAccount = account
    }

    fun getClientSelection(): ClientSelection =
        Selection(selectedSiteId.toString(), selectedLocationId.takeIf { it != 0 }?.toString())

    fun getSite(): ClientSelection = getClientSelection()

    /** The selected site and location, or null while no site is selected. */
    fun getSession(): Session? =
        if (selectedSiteId == 0) {
            // Null only when no site is stored. A site with location 0 still gives a session, with
            // locationId 0.
            null
        } else {
            Session(
                siteId = selectedSiteId,
                locationId = selectedLocationId,
                membership = clientAccount?.membership,
                studio = locations.firstOrNull { it.id == selectedLocationId }
            )
        }

    fun saveLocation(location: WapLocationInfoEntity) {
        selectedSiteId = location.siteId.toInt()
        selectedLocationId = location.locationId
    }

    fun setLocationId(locationId: Int?) {
        // Null is stored as 0, meaning no location.
        selectedLocationId = locationId ?: 0
    }

    fun setLocations(locations: List<Location>) {
        this.locations = locations
    }

    fun setAllLocations(locations: List<com.weldaza.fma.model.Location>) {
        allLocations = locations
    }

    fun saveMasterLocations(locations: List<Location>?) {
        // A null list is stored as an empty one.
        masterLocations = locations.orEmpty()
    }

    fun saveMasterLocationId(locationId: Int) {
        masterLocationId = locationId
    }

    fun setPrimaryLocation(client: Client?) {
        primaryLocation = client?.homeLocation
    }

    fun getLocationMBOSettings(): LocationMBOSettings? = locationMBOSettings

    fun getSettings(): LocationMBOSettings? = locationMBOSettings

    fun saveLocationSettings(settings: LocationMBOSettings?) {
        locationMBOSettings = settings
    }

    /** Forgets the selected site and location and what was loaded for them. */
    fun clearSelection() {
        // Writing 0 keeps the key but reads the same as a key that was never set.
        selectedSiteId = 0
        selectedLocationId = 0
        locations = emptyList()
        allLocations = emptyList()
        masterLocations = emptyList()
        masterLocationId = 0
        primaryLocation = null
        locationMBOSettings = null
    }

    /** Forgets the client and the selection, as on sign-out. */
    fun clearCredentials(context: Context?) {
        // The in-memory client data is dropped first; clearSelection then resets the stored ids
        // and the loaded lists.
        client = null
        clientAccount = null
        clearSelection()
    }

    /**
     * A static application context is used, so the preferences can be reached without a Context
     * argument.
     */
    private fun prefs() = Application.getContext().getSharedPreferences("FMAPref", Context.MODE_PRIVATE)

    private class Selection(
        override val siteId: String,
        override val locationId: String?
    ) : ClientSelection

    companion object {
        private const val SITE_KEY = "CredentialsManager.SITE_ID"
        private const val LOCATION_KEY = "CredentialsManager.LOCATION_ID"

        @Volatile
        private var instance: CredentialsManager? = null

        @JvmStatic
        fun getInstance(context: Context): CredentialsManager =
            instance ?: synchronized(this) {
                // Double-checked locking on a @Volatile field, so every caller shares one
                // instance.
                instance ?: CredentialsManager().also { instance = it }
            }
    }
}
