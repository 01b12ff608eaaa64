package listeners

import com.weldaza.fma.model.Client

/** Receives the signed-in user's client record once it was fetched. */
interface ClientCallback {
    /** The client, or null with the [error] that kept it from loading (both null when there is nothing to report). */
    fun onClientResult(client: Client?, error: Exception?)

    /**
     * Reports that no one is signed in, apart from onClientResult and its error.
     */
    fun onNotLoggedIn()
}
