/*
 * Checks ClientVersion.toClassVersion on the version words StudioServer.checkUser sends:
 * "obsolete" and "deprecated" map to their VersionState, while "active", like a null word, maps to
 * VERSION_ACTIVE; the enabled flag and 17642 stay fixed.
 */
package mapping

import app.dto.ClientVersion
import app.visit.VersionState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The server's version verdict, which the start's update check reads (L4). */
class VersionMappingTest {

    @Test
    fun `the version word decides the state and anything else is active`() {
        assertEquals(VersionState.VERSION_OBSOLETE, ClientVersion(true, "obsolete").toClassVersion(17642).versionState)
        assertEquals(VersionState.VERSION_DEPRECATED, ClientVersion(true, "deprecated").toClassVersion(17642).versionState)
        assertEquals(VersionState.VERSION_ACTIVE, ClientVersion(true, "active").toClassVersion(17642).versionState)
        assertEquals(VersionState.VERSION_ACTIVE, ClientVersion(true, null).toClassVersion(17642).versionState)
    }
}
