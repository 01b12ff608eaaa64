/*
 * Builds a CheckUserEntity for an owner from a ClientVersion's settings and version string.
 */
package mapping

import app.dto.ClientVersion
import app.visit.CheckUserEntity
import app.visit.UserSettings
import app.visit.VersionState

fun ClientVersion.toClassVersion(ownerId: Int): CheckUserEntity {
    // Without settings, a UserSettings built from the owner ID alone is used.
    val settings = settings?.toGlobalSettings(ownerId) ?: UserSettings(ownerId)
    // Only "obsolete" and "deprecated" are special, and any other value counts as active.
    val versionState = when (version) {
        "obsolete" -> VersionState.VERSION_OBSOLETE
        "deprecated" -> VersionState.VERSION_DEPRECATED
        else -> VersionState.VERSION_ACTIVE
    }

    return CheckUserEntity(ownerId, enabled, versionState, settings)
}
